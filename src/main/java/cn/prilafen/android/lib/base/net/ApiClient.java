package cn.prilafen.android.lib.base.net;

import android.content.Context;

import ralderel.http.UrlFactory;

/**
 * The older request entry, for ApiCallback; requests go through NetClient.
 */
public class ApiClient {

    public static <T> int request(Context context, UrlFactory config, Object input, ApiCallback<T> callback) {
        return NetClient.request(context, config, input, callback);
    }

    public static <T> int send(Context context, UrlFactory config, Object input, ApiCallback<T> callback) {
        return NetClient.request(context, config, input, callback);
    }
}
