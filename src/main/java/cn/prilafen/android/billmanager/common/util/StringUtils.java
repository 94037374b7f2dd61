package cn.prilafen.android.billmanager.common.util;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * Text from the server made safe to show: null becomes "", dates ("yyyy-MM-dd ...") shortened.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static String nullToEmpty(Object text) {
        return text == null ? "" : text.toString();
    }

    public static String nonNull(Object text) {
        return nullToEmpty(text);
    }

    public static String orEmpty(Object text) {
        return nullToEmpty(text);
    }

    public static String safeString(Object text) {
        return nullToEmpty(text);
    }

    public static String safeText(Object text) {
        return nullToEmpty(text);
    }

    public static String toDisplayText(Object text) {
        return nullToEmpty(text);
    }

    public static String normalize(Object text) {
        return nullToEmpty(text).trim();
    }

    public static String clean(Object text) {
        return normalize(text);
    }

    public static String format(Object text) {
        return nullToEmpty(text);
    }

    /**
     * The date part of "yyyy-MM-dd HH:mm:ss".
     */
    public static String formatDate(String date) {
        String text = nullToEmpty(date).trim();
        int space = text.indexOf(' ');
        return space > 0 ? text.substring(0, space) : text;
    }

    /**
     * "MM-dd" of a "yyyy-MM-dd" date.
     */
    public static String formatDay(String date) {
        String text = formatDate(date);
        return text.length() == 10 ? text.substring(5) : text;
    }

    /**
     * An amount with at most two decimals and no trailing zeros ("12.5").
     */
    public static String formatDecimal(Object amount) {
        BigDecimal value = MoneyFormatter.toBigDecimal(amount).setScale(2, BigDecimal.ROUND_HALF_UP);
        return value.stripTrailingZeros().toPlainString();
    }

    /**
     * The year ("yyyy") a record or date text starts with.
     */
    public static String parseYear(Object record) {
        String text = nullToEmpty(record);
        return text.length() >= 4 ? text.substring(0, 4) : text;
    }
}
