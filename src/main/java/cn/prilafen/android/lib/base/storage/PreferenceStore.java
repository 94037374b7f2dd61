package cn.prilafen.android.lib.base.storage;

import android.content.Context;

/**
 * 偏好文件；getInstance 为应用的默认偏好文件
 */
public class PreferenceStore extends Preferences {

    public PreferenceStore(Context context, String name) {
        super(context, name);
    }

    public static PreferenceStore getInstance(Context context) {
        return new PreferenceStore(context, context.getPackageName() + "_preferences");
    }
}
