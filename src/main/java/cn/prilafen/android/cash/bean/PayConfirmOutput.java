package cn.prilafen.android.cash.bean;

import java.math.BigDecimal;

/**
 * Reply of PAY_CONFIRM: status 1 paid, 2 failed, 0 a further step (tranSerialNo for the SMS
 * check), other values still paying.
 */
public class PayConfirmOutput {
    public int status;
    public BigDecimal amount;
    public int payChannel;
    public String outTradeNo;
    public String tranSerialNo;
}
