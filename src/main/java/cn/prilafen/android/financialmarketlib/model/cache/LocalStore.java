package cn.prilafen.android.financialmarketlib.model.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 贷超的本地缓存（SharedPreferences）：字符串、整数，及以 JSON 存放的对象与列表
 */
public class LocalStore {

    private static LocalStore instance;

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    private LocalStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("fm_local_store", Context.MODE_PRIVATE);
    }

    public static synchronized LocalStore getInstance(Context context) {
        if (instance == null) {
            instance = new LocalStore(context);
        }
        return instance;
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void put(String key, Object value) {
        prefs.edit().putString(key, gson.toJson(value)).apply();
    }

    /**
     * 取出 put 存放的列表；没有或读不出时为空列表
     */
    public <T> List<T> getList(String key, Class<T> itemClass) {
        List<T> list = new ArrayList<>();
        String json = prefs.getString(key, null);
        if (json == null) {
            return list;
        }
        try {
            JsonElement element = new JsonParser().parse(json);
            if (element.isJsonArray()) {
                JsonArray array = element.getAsJsonArray();
                for (JsonElement item : array) {
                    list.add(gson.fromJson(item, itemClass));
                }
            }
        } catch (RuntimeException e) {
            list.clear();
        }
        return list;
    }
}
