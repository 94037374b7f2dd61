package cn.prilafen.android.dfp;

import cn.prilafen.android.lib.base.url.UrlRewriter;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Reports a collection problem to the risk-control server's log address (DeviceInfo2.buildUrl(3)),
 * in the background; a failure is only logged.
 */
public class HttpPoster {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void sendLog(String message) {
        Request request = new Request.Builder()
                .url(UrlRewriter.getInstance().rewrite(DeviceInfo2.buildUrl(3)))
                .post(RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), message == null ? "" : message))
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.logError("send log failed");
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }
}
