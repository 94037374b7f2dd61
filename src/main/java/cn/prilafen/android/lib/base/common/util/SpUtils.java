package cn.prilafen.android.lib.base.common.util;

import android.content.Context;

public class SpUtils {

    public static void putBoolean(String key, boolean value, Context context) {
        PreferenceUtils.putBoolean(key, value, context);
    }
}
