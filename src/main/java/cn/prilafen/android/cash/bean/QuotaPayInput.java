package cn.prilafen.android.cash.bean;

/**
 * Request of QUOTA_PAY: the instalment options of an order.
 */
public class QuotaPayInput {
    public String bizOrderId;
    public String amount;
    public int bizId;
    public String phoneNumber;
    public String token;
    public String sign;
}
