package cn.prilafen.android.lib.base.storage;

import android.content.Context;

/**
 * 取得命名的偏好文件
 */
public class PreferenceHelper {

    public static Preferences of(Context context, String name) {
        return new Preferences(context, name);
    }
}
