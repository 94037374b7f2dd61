package cn.prilafen.android.lib.base.common.utils;

public class NumberUtils {

    public static double parseNumber(String value) {
        return Formatter2.parseNumber(value);
    }

    public static int parseInt(String value) {
        return Formatter2.toInt(value, 0);
    }

    public static int parseInt(String value, int defaultValue) {
        return Formatter2.toInt(value, defaultValue);
    }

    public static String format(String value) {
        return Formatter2.format(value);
    }
}
