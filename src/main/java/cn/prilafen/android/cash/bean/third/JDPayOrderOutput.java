package cn.prilafen.android.cash.bean.third;

/**
 * Reply of THIRD_PAY_ORDER for JD Pay: what the JD Pay SDK is started with.
 */
public class JDPayOrderOutput {
    public String outTradeNo;
    public String orderId;
    public String merchant;
    public String appId;
    public String signData;
}
