package cn.prilafen.dnh.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 代你还的本地缓存（SharedPreferences）：开关值，以及以 JSON 数组存放的字符串列表
 */
public class CacheStore {

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("dnh_cache", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, Context context, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value, Context context) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * 存的原文，没有时为 null
     */
    public static String read(String key, Context context) {
        return prefs(context).getString(key, null);
    }

    public static List<String> readList(String key, Context context) {
        List<String> list = new ArrayList<>();
        String json = read(key, context);
        if (json == null) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            list.clear();
        }
        return list;
    }
}
