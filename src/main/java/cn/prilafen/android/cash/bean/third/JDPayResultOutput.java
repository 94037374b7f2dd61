package cn.prilafen.android.cash.bean.third;

/**
 * The JD Pay SDK's result (extra "jdpay_Result").
 */
public class JDPayResultOutput {
    public String payStatus;
}
