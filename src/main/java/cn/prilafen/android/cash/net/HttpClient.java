package cn.prilafen.android.cash.net;

import android.support.v4.app.FragmentActivity;

import cn.prilafen.android.lib.base.net.NetClient;

/**
 * Sends a cashier request over the base library's transport (NetClient), as a request of the
 * given screen: no callback comes after the screen is gone.
 */
public class HttpClient {

    public static <T> void send(FragmentActivity activity, ApiUrls url, Object input, ResponseCallback<T> callback) {
        NetClient.request(activity, url, input, callback);
    }

    public static <T> void request(FragmentActivity activity, ApiUrls url, Object input, ResponseCallback<T> callback) {
        send(activity, url, input, callback);
    }
}
