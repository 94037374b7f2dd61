package cn.com.dorrario.dfp.volley;

import android.os.Handler;
import android.os.Looper;

import cn.prilafen.android.lib.base.url.UrlRewriter;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs requests on worker threads over OkHttp and delivers every result on the main thread. Each
 * url goes through UrlRewriter first.
 */
public class RequestQueue {

    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public <T> Request<T> add(final Request<T> request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                perform(request);
            }
        });
        return request;
    }

    private <T> void perform(final Request<T> request) {
        DefaultRetryPolicy policy = request.getRetryPolicy();
        long timeout = policy.getInitialTimeoutMs();
        VolleyError error = null;
        for (int attempt = 0; attempt <= policy.getMaxNumRetries(); attempt++) {
            try {
                final T result = execute(request, timeout);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        request.deliverResponse(result);
                    }
                });
                return;
            } catch (VolleyError e) {
                error = e;
            }
            timeout += (long) (timeout * policy.getBackoffMultiplier());
        }
        final VolleyError last = error;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                request.deliverError(last);
            }
        });
    }

    private <T> T execute(Request<T> request, long timeoutMs) throws VolleyError {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder()
                .url(UrlRewriter.getInstance().rewrite(request.getUrl()));
        Map<String, String> headers = request.getHeaders();
        String contentType = "application/octet-stream";
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if ("Content-Type".equalsIgnoreCase(header.getKey())) {
                contentType = header.getValue();
            } else {
                builder.header(header.getKey(), header.getValue());
            }
        }
        if (request.getMethod() == Request.Method.POST) {
            byte[] body = request.getBody();
            builder.post(RequestBody.create(MediaType.parse(contentType), body == null ? new byte[0] : body));
        }
        OkHttpClient timed = client.newBuilder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();
        try (Response response = timed.newCall(builder.build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new VolleyError("http status " + response.code());
            }
            MediaType type = body.contentType();
            Charset charset = type == null ? StandardCharsets.UTF_8 : type.charset(StandardCharsets.UTF_8);
            return request.parseNetworkResponse(body.bytes(), charset);
        } catch (IOException e) {
            throw new VolleyError(e);
        }
    }
}
