package cn.prilafen.android.cash.util;

import java.text.DecimalFormat;

/**
 * Amounts with two decimals, e.g. 1234.5 as "1,234.50".
 */
public class AmountFormatter {

    public static final DecimalFormat AMOUNT_FORMAT = new DecimalFormat("#,##0.00");
}
