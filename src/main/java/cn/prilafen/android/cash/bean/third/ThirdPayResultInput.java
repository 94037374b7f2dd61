package cn.prilafen.android.cash.bean.third;

/**
 * Request of PAY_RESULT_NOTICE: what the third-party SDK answered (status 1 paid, 2 failed, 0
 * none, 3 unknown).
 */
public class ThirdPayResultInput {
    public int payChannel;
    public int payMethod;
    public String outTradeNo;
    public String totalAmount;
    public int status;
    public String sign;
}
