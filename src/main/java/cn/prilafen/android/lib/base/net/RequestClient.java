package cn.prilafen.android.lib.base.net;

import ralderel.http.UrlFactory;

/**
 * Requests without a screen, for RequestCallback; they go through NetClient.requestGlobal.
 */
public class RequestClient {

    public static <T> int request(UrlFactory config, Object input, RequestCallback<T> callback) {
        return NetClient.requestGlobal(config, input, callback);
    }
}
