package cn.prilafen.android.cash.bean.pay;

/**
 * Reply of PAY_QUERY: status 1 paid, 2 failed (retMsg says why), 0 unknown, other values still
 * paying.
 */
public class PayQueryOutput {
    public int status;
    public String retMsg;
    public String amount;
    public int payChannel;
    public String outTradeNo;
}
