package cn.prilafen.android.lib.base.beans;

import java.io.Serializable;

/**
 * 设置默认支付方式请求
 */
public class SetDefaultPaymentInput implements Serializable {

    public String paymentType;
    public String accId;
}
