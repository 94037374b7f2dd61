package cn.prilafen.android.lib.base.beans;

import java.io.Serializable;

import java.util.List;

/**
 * 查询支付方式返回
 */
public class QueryPaymentsOutput implements Serializable {

    public boolean haveAvailableCard;
    public int bankCardStatus;
    public List<Payment> bankList;
}
