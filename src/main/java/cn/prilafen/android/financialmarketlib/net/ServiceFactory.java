package cn.prilafen.android.financialmarketlib.net;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import cn.prilafen.android.financialmarketlib.config.ServerConfig;
import cn.prilafen.android.lib.base.url.UrlRewriter;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 贷超接口的 Retrofit 服务：以 ServerConfig.baseUrl 为根，JSON 收发；每个请求发出前
 * 都交给 UrlRewriter（环境线路与 prilafen.backend 设置）。
 */
public class ServiceFactory {

    private static OkHttpClient client;

    public static <T> T create(Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(ServerConfig.baseUrl)
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }

    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            Request.Builder builder = request.newBuilder();
                            HttpUrl url = HttpUrl.parse(UrlRewriter.getInstance().rewrite(request.url().toString()));
                            if (url != null) {
                                builder.url(url);
                            }
                            return chain.proceed(builder.build());
                        }
                    })
                    .build();
        }
        return client;
    }
}
