package cn.prilafen.android.lib.base.prefs;

import android.content.Context;

import java.util.List;

import cn.prilafen.android.lib.base.storage.Preferences;

/**
 * 以 JSON 缓存对象和列表的偏好文件
 */
public class CacheUtils {

    private static final String FILE = "lib_cache_utils";

    /**
     * @param sync true 时同步写入磁盘，否则异步
     */
    public static void save(Context context, String key, Object value, boolean sync) {
        Preferences preferences = new Preferences(context, FILE);
        if (sync) {
            preferences.putObject(key, value);
        } else if (value == null) {
            preferences.remove(key);
        } else {
            preferences.putString(key, new com.google.gson.Gson().toJson(value));
        }
    }

    public static <T> List<T> getList(Context context, String key, Class<T> clazz) {
        return new Preferences(context, FILE).getList(key, clazz);
    }

    public static <T> T getObject(Context context, String key, Class<T> clazz) {
        return new Preferences(context, FILE).getObject(key, clazz);
    }

    public static void clear(Context context, String... keys) {
        Preferences preferences = new Preferences(context, FILE);
        for (String key : keys) {
            preferences.remove(key);
        }
    }
}
