package cn.prilafen.android.lib.base.beans;

import java.io.Serializable;

/**
 * 查询支付方式请求
 */
public class QueryPaymentsInput implements Serializable {

    public String txnAmt;
}
