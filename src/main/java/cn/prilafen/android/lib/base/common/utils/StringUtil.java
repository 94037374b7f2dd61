package cn.prilafen.android.lib.base.common.utils;

public class StringUtil {

    public static double getDouble(String value, double defaultValue) {
        return Formatter2.parseDouble(value, defaultValue);
    }
}
