package cn.prilafen.android.lib.base.common.util;

import cn.prilafen.android.lib.base.common.utils.Formatter2;

public class NumberUtil {

    public static String formatCurrency(String value) {
        return Formatter2.formatCurrency(value);
    }
}
