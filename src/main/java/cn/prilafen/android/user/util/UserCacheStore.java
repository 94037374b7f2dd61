package cn.prilafen.android.user.util;

import android.content.Context;

import cn.prilafen.android.lib.base.storage.Preferences;

/**
 * Texts the user pages keep between starts (e.g. the sayings of the quota page).
 */
public class UserCacheStore {

    private static final String NAME = "user_cache";

    public static String getString(Context context, String key) {
        return new Preferences(context, NAME).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        new Preferences(context, NAME).putString(key, value);
    }
}
