package cn.prilafen.android.cash.bean.third;

/**
 * Reply of THIRD_PAY_ORDER for BestPay.
 */
public class BestPayOrderOutput {
    public String outTradeNo;
    public String orderInfo;
    public String keyboardLicense;
}
