package cn.prilafen.android.cash.net.log;

import com.google.gson.Gson;

/**
 * JSON of the cashier's beans.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
