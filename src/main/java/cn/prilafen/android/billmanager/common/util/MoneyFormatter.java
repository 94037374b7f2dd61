package cn.prilafen.android.billmanager.common.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Amounts in yuan: shown with two decimals and thousands separators ("1,234.50"), put into an
 * input field without separators ("1234.50"), and read back from text. An amount may come as a
 * number or as the server's text; empty or unreadable text counts as 0.
 */
public class MoneyFormatter {

    private static final String DISPLAY = "#,##0.00";
    private static final String PLAIN = "0.00";
    private static final String INTEGER = "#,##0";

    public static BigDecimal toBigDecimal(Object amount) {
        if (amount instanceof BigDecimal) {
            return (BigDecimal) amount;
        }
        if (amount instanceof Number) {
            return new BigDecimal(String.valueOf(amount));
        }
        String text = amount == null ? "" : amount.toString().replace(",", "").replace("¥", "").trim();
        if (TextUtils.isEmpty(text)) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    public static BigDecimal toDecimal(Object amount) {
        return toBigDecimal(amount);
    }

    public static double toDouble(Object amount) {
        return toBigDecimal(amount).doubleValue();
    }

    public static double toAmount(Object amount) {
        return toDouble(amount);
    }

    public static double parseAmount(Object amount) {
        return toDouble(amount);
    }

    public static double add(double a, double b) {
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
    }

    private static String format(Object amount, String pattern) {
        DecimalFormat format = new DecimalFormat(pattern);
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(toBigDecimal(amount));
    }

    public static String format(Object amount) {
        return format(amount, DISPLAY);
    }

    public static String format(double amount) {
        return format(Double.valueOf(amount), DISPLAY);
    }

    /** The integer part of an amount ("2,190"), for callers that append the cents themselves. */
    public static String format(int amount) {
        return format(Integer.valueOf(amount), INTEGER);
    }

    public static String formatAmount(Object amount) {
        return format(amount);
    }

    public static String formatBalance(Object amount) {
        return format(amount);
    }

    public static String formatCurrency(Object amount) {
        return format(amount);
    }

    public static String formatDisplay(Object amount) {
        return format(amount);
    }

    public static String formatDisplayAmount(Object amount) {
        return format(amount);
    }

    public static String formatForDisplay(Object amount) {
        return format(amount);
    }

    public static String formatMoney(Object amount) {
        return format(amount);
    }

    public static String formatPlain(Object amount) {
        return format(amount, PLAIN);
    }

    public static String formatEditable(Object amount) {
        return formatPlain(amount);
    }

    public static String formatForInput(Object amount) {
        return formatPlain(amount);
    }

    public static String formatInput(Object amount) {
        return formatPlain(amount);
    }

    public static String formatInputAmount(Object amount) {
        return formatPlain(amount);
    }
}
