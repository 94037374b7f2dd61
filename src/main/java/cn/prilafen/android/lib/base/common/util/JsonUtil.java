package cn.prilafen.android.lib.base.common.util;

/**
 * JSON 与对象互转（与 JsonUtils 同一实现）
 */
public class JsonUtil {

    public static String toJson(Object object) {
        return JsonUtils.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return JsonUtils.fromJson(json, clazz);
    }
}
