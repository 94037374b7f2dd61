package cn.prilafen.android.cash.bean.pay;

/**
 * One pay way of a combined payment and the amount it pays.
 */
public class CombinedInput {
    public int payChannel;
    public int payMethod;
    public int payType;
    public String payAmount;
}
