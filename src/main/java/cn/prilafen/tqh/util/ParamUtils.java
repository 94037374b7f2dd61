package cn.prilafen.tqh.util;

import android.net.Uri;

import cn.prilafen.android.lib.base.common.util.JsonUtils;

/**
 * 路由参数：对象转 JSON，或转成可放进 url 的 parameters 值
 */
public class ParamUtils {

    public static String toJson(Object object) {
        return JsonUtils.toJson(object);
    }

    public static String toParamString(Object object) {
        return Uri.encode(toJson(object));
    }
}
