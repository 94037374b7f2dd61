package cn.prilafen.android.cash.component;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Outcome of a cashier session: status 0 paid (amount, payChannel, outTradeNo), -1 failed or
 * cannot be paid, 1 still unknown after polling, -2 left by the user; errorCode and errorReason
 * say why.
 */
public class PayResult implements Serializable {

    private static final long serialVersionUID = 1L;

    public int status;
    public BigDecimal amount;
    public int payChannel;
    public String outTradeNo;
    public int errorCode;
    public String errorReason;
}
