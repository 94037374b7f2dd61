package cn.prilafen.android.cash.bean.third;

/**
 * Reply of THIRD_PAY_ORDER for Alipay: the signed order string.
 */
public class AliPayOrderOutput {
    public String outTradeNo;
    public String reqParam;
}
