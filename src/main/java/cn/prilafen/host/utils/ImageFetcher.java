package cn.prilafen.host.utils;

import cn.prilafen.android.lib.base.url.UrlRewriter;

import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.BaseNetworkFetcher;
import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.ProducerContext;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Fresco 的图片下载：地址先经 UrlRewriter（线路切换），再用 HttpURLConnection 取回
 */
public class ImageFetcher extends BaseNetworkFetcher<FetchState> {

    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    @Override
    public FetchState createFetchState(Consumer<EncodedImage> consumer, ProducerContext context) {
        return new FetchState(consumer, context);
    }

    @Override
    public void fetch(final FetchState fetchState, final Callback callback) {
        final Future<?> future = executor.submit(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    String url = UrlRewriter.getInstance().rewrite(fetchState.getUri().toString());
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    InputStream stream = connection.getInputStream();
                    callback.onResponse(stream, -1);
                } catch (Throwable e) {
                    callback.onFailure(e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
        fetchState.getContext().addCallbacks(new BaseProducerContextCallbacks() {
            @Override
            public void onCancellationRequested() {
                if (future.cancel(false)) {
                    callback.onCancellation();
                }
            }
        });
    }
}
