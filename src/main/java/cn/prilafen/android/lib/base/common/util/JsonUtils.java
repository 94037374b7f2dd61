package cn.prilafen.android.lib.base.common.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * JSON 与对象互转（Gson）
 */
public class JsonUtils {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T parse(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    /**
     * 对象的第一层字段转为字符串键值（对象、数组取其JSON文本，null字段略过）
     */
    public static Map<String, String> toMap(Object object) {
        if (object == null) {
            return new HashMap<>();
        }
        if (object instanceof String) {
            return toMap((String) object);
        }
        return flatten(GSON.toJsonTree(object));
    }

    public static Map<String, String> toMap(String json) {
        if (TextUtils.isEmpty(json)) {
            return new HashMap<>();
        }
        return flatten(new JsonParser().parse(json));
    }

    public static HashMap<String, String> jsonToMap(String json) {
        if (TextUtils.isEmpty(json)) {
            return new HashMap<>();
        }
        return flatten(new JsonParser().parse(json));
    }

    public static HashMap<String, String> toStringMap(String json) {
        return jsonToMap(json);
    }

    public static HashMap<String, String> parseParams(String json) {
        return jsonToMap(json);
    }

    private static HashMap<String, String> flatten(JsonElement element) {
        HashMap<String, String> map = new HashMap<>();
        if (element == null || !element.isJsonObject()) {
            return map;
        }
        JsonObject object = element.getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            JsonElement value = entry.getValue();
            if (value == null || value.isJsonNull()) {
                continue;
            }
            map.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return map;
    }
}
