package cn.prilafen.android.hybrid.download;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import cn.prilafen.android.hybrid.net.LogInterceptor;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 离线包下载的 HTTP 调用：取文件长度、按范围下载（地址经 LogInterceptor 改写）
 */
class HttpUtils {

    private static final HttpUtils INSTANCE = new HttpUtils();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(new LogInterceptor())
            .build();

    static HttpUtils getInstance() {
        return INSTANCE;
    }

    /**
     * 请求整个文件，回调中由 body 的 contentLength 得到长度
     */
    void getContentLength(String url, Callback callback) throws IOException {
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(callback);
    }

    /**
     * 下载 [start, end] 字节，成功时返回码 206
     */
    Call downloadFileByRange(String url, long start, long end, Callback callback) {
        Request request = new Request.Builder().url(url)
                .header("Range", "bytes=" + start + "-" + end).build();
        Call call = client.newCall(request);
        call.enqueue(callback);
        return call;
    }
}
