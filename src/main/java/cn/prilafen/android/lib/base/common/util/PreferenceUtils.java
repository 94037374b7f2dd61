package cn.prilafen.android.lib.base.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地键值存储（SharedPreferences）
 */
public class PreferenceUtils {

    private static final String PREF_NAME = "lib_base_prefs";

    private final SharedPreferences mPrefs;

    private PreferenceUtils(Context context) {
        mPrefs = prefs(context);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static PreferenceUtils get(Context context) {
        return new PreferenceUtils(context);
    }

    public void putString(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return mPrefs.getString(key, defaultValue);
    }

    public static void putString(String key, String value, Context context) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(String key, Context context) {
        return getString(key, context, "");
    }

    public static String getString(String key, Context context, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value, Context context) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue, Context context) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void put(String key, boolean value, Context context) {
        putBoolean(key, value, context);
    }

    public static boolean get(String key, boolean defaultValue, Context context) {
        return getBoolean(key, defaultValue, context);
    }

    public static void putInt(String key, int value, Context context) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getInt(String key, Context context, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }
}
