package cn.prilafen.android.lib.base.common.util;

import cn.prilafen.android.lib.base.common.utils.Formatter2;

public class Formatter {

    public static String formatMoney(String value) {
        return Formatter2.formatMoney(value);
    }
}
