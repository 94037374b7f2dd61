package cn.prilafen.android.billmanager.net;

import android.content.Context;

import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import ralderel.http.UrlFactory;

/**
 * Sends the bill manager's requests through NetClient. With a screen (a FragmentActivity) the
 * request lives as long as the screen and its id can be cancelled; without one it always calls
 * back. send and request do the same.
 */
public class RequestSender {

    public static <T> int send(Context context, UrlFactory api, Object input, NetCallback<T> callback) {
        return NetClient.request(context, api, input, callback);
    }

    public static <T> int send(UrlFactory api, Object input, NetCallback<T> callback) {
        return NetClient.request(api, input, callback);
    }

    /**
     * Sends input and ignores the answer.
     */
    public static void send(UrlFactory api, Object input) {
        NetClient.send(api, input);
    }

    public static <T> int request(Context context, UrlFactory api, Object input, NetCallback<T> callback) {
        return send(context, api, input, callback);
    }

    public static <T> int request(UrlFactory api, Object input, NetCallback<T> callback) {
        return send(api, input, callback);
    }

    public static void cancel(Context context, int requestId) {
        NetClient.cancel(context, requestId);
    }
}
