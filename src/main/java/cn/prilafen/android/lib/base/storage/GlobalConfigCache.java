package cn.prilafen.android.lib.base.storage;

import android.content.Context;
import android.content.SharedPreferences;

import cn.prilafen.android.lib.base.BaseConfig;

/**
 * App-wide stored values (current city, global configuration, ...), kept in one preferences file.
 */
public class GlobalConfigCache {

    private static final String FILE = "global_config_cache";

    protected static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return getPreferences(BaseConfig.getAppContext()).getString(key, "");
    }

    public static void putString(String key, String value) {
        getPreferences(BaseConfig.getAppContext()).edit().putString(key, value).apply();
    }
}
