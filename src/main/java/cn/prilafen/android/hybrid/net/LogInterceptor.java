package cn.prilafen.android.hybrid.net;

import java.io.IOException;

import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.url.UrlRewriter;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 记录离线包相关请求的地址与返回码；地址先经 UrlRewriter（后端设置）改写
 */
public class LogInterceptor implements Interceptor {

    private static final String TAG = "HybridHttp";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = UrlRewriter.getInstance().rewrite(request.url().toString());
        if (!url.equals(request.url().toString())) {
            request = request.newBuilder().url(url).build();
        }
        long start = System.currentTimeMillis();
        Response response = chain.proceed(request);
        Logger.d(TAG, String.format("%s %s -> %s (%sms)", request.method(), url, response.code(),
                System.currentTimeMillis() - start));
        return response;
    }
}
