package cn.prilafen.android.cash.bean.pay;

/**
 * Reply of FORGET_PASS: the way to recover the pay password (0 and 1 by SMS, 2 and 3 other
 * checks, 4 locked with lockoutDesc, 10 face check).
 */
public class PayForgetPassOutput {
    public int nextAction;
    public String lockoutDesc;
}
