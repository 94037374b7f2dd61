package cn.prilafen.cloan.util;

import android.text.TextUtils;

public class CommonUtils {

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }
}
