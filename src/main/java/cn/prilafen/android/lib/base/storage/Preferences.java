package cn.prilafen.android.lib.base.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * 一个命名的 SharedPreferences 文件；对象与列表以 JSON 保存
 */
public class Preferences {

    private static final Gson sGson = new Gson();

    private final Context mContext;
    private final String mName;

    public Preferences(Context context, String name) {
        mContext = context == null ? null : context.getApplicationContext();
        mName = name;
    }

    protected SharedPreferences sp() {
        return mContext.getSharedPreferences(mName, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public void remove(String key) {
        sp().edit().remove(key).apply();
    }

    public Map<String, ?> getAll() {
        return sp().getAll();
    }

    /**
     * 以 JSON 保存对象，null 时删除
     */
    public boolean putObject(String key, Object value) {
        if (value == null) {
            return sp().edit().remove(key).commit();
        }
        return sp().edit().putString(key, sGson.toJson(value)).commit();
    }

    /**
     * @return 没有保存或无法解析时为 null
     */
    public <T> T getObject(String key, Class<T> clazz) {
        String json = sp().getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return sGson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public void putList(String key, List<?> list) {
        putObject(key, list);
    }

    /**
     * @return 没有保存或无法解析时为 null
     */
    public <T> List<T> getList(String key, Class<T> clazz) {
        String json = sp().getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return sGson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        } catch (JsonParseException e) {
            return null;
        }
    }
}
