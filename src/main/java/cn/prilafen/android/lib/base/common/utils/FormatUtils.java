package cn.prilafen.android.lib.base.common.utils;

public class FormatUtils {

    public static String formatAmount(String value) {
        return Formatter2.formatAmount(value);
    }
}
