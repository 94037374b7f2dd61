package cn.prilafen.android.lib.base.prefs;

import android.content.Context;

import java.util.List;

import cn.prilafen.android.lib.base.storage.Preferences;

/**
 * 取得命名的偏好文件（storage.Preferences）；不带名字时为应用的默认偏好文件（包名_preferences）。
 * getInstance 返回的对象可直接读写字符串和列表。业务的偏好工具类继承它以使用这些静态方法。
 */
public class PreferencesFactory {

    private final Preferences mPreferences;

    protected PreferencesFactory() {
        this(null);
    }

    private PreferencesFactory(Preferences preferences) {
        mPreferences = preferences;
    }

    private static String defaultName(Context context) {
        return context.getPackageName() + "_preferences";
    }

    public static Preferences getPreferences(Context context, String name) {
        return new Preferences(context, name);
    }

    public static Preferences getPreferences(Context context) {
        return getPreferences(context, defaultName(context));
    }

    public static Preferences get(Context context, String name) {
        return getPreferences(context, name);
    }

    public static Preferences get(Context context) {
        return getPreferences(context);
    }

    public static Preferences create(Context context, String name) {
        return getPreferences(context, name);
    }

    public static Preferences getSharedPreferences(Context context, String name) {
        return getPreferences(context, name);
    }

    public static Preferences getDefault(Context context) {
        return getPreferences(context);
    }

    public static Preferences getDefaultPreferences(Context context) {
        return getPreferences(context);
    }

    public static PreferencesFactory getInstance(Context context, String name) {
        return new PreferencesFactory(getPreferences(context, name));
    }

    public static PreferencesFactory getInstance(Context context) {
        return new PreferencesFactory(getPreferences(context));
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        mPreferences.putString(key, value);
    }

    public void putList(String key, List<?> list) {
        mPreferences.putList(key, list);
    }

    public <T> List<T> getList(String key, Class<T> clazz) {
        return mPreferences.getList(key, clazz);
    }
}
