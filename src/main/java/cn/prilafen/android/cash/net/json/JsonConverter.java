package cn.prilafen.android.cash.net.json;

import cn.prilafen.android.cash.net.log.JsonUtils;

/**
 * Object to JSON text.
 */
public class JsonConverter {

    public static String toJson(Object object) {
        return JsonUtils.toJson(object);
    }
}
