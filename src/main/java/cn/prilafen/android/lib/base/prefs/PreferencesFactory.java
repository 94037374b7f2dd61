package cn.prilafen.android.lib.base.prefs;

import android.content.Context;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.storage.Preferences;

/**
 * 取得命名的偏好文件；不带名字时为应用的默认偏好文件（包名_preferences）。
 * 业务的偏好工具类继承它以使用这些静态方法。
 */
public class PreferencesFactory extends Preferences {

    protected PreferencesFactory() {
        this(BaseConfig.getAppContext(), defaultName(BaseConfig.getAppContext()));
    }

    protected PreferencesFactory(Context context, String name) {
        super(context, name);
    }

    private static String defaultName(Context context) {
        return context == null ? "default_preferences" : context.getPackageName() + "_preferences";
    }

    public static PreferencesFactory getPreferences(Context context, String name) {
        return new PreferencesFactory(context, name);
    }

    public static PreferencesFactory getPreferences(Context context) {
        return getPreferences(context, defaultName(context));
    }

    public static PreferencesFactory get(Context context, String name) {
        return getPreferences(context, name);
    }

    public static PreferencesFactory get(Context context) {
        return getPreferences(context);
    }

    public static PreferencesFactory getInstance(Context context, String name) {
        return getPreferences(context, name);
    }

    public static PreferencesFactory getInstance(Context context) {
        return getPreferences(context);
    }

    public static PreferencesFactory create(Context context, String name) {
        return getPreferences(context, name);
    }

    public static PreferencesFactory getSharedPreferences(Context context, String name) {
        return getPreferences(context, name);
    }

    public static PreferencesFactory getDefault(Context context) {
        return getPreferences(context);
    }

    public static PreferencesFactory getDefaultPreferences(Context context) {
        return getPreferences(context);
    }
}
