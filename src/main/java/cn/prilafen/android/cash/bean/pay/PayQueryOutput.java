package cn.prilafen.android.cash.bean.pay;

import java.math.BigDecimal;

/**
 * Reply of PAY_QUERY: status 1 paid, 2 failed (retMsg says why), 0 unknown, other values still
 * paying.
 */
public class PayQueryOutput {
    public int status;
    public String retMsg;
    public BigDecimal amount;
    public int payChannel;
    public String outTradeNo;
}
