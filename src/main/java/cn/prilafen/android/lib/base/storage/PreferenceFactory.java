package cn.prilafen.android.lib.base.storage;

import android.content.Context;

/**
 * 取得命名的偏好文件
 */
public class PreferenceFactory {

    public static PreferenceStore getStore(Context context, String name) {
        return new PreferenceStore(context, name);
    }
}
