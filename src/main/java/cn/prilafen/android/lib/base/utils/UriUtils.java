package cn.prilafen.android.lib.base.utils;

import android.net.Uri;

/**
 * 解析路由 uri 中 "parameters" 参数（JSON）
 */
public class UriUtils {

    public static <T> T parseParameters(Uri uri, Class<T> clazz) {
        return BaseUtils.parseUriParameter(uri, clazz);
    }
}
