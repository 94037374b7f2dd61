package cn.prilafen.android.lib.base.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import ralderel.RestAdapter;

/**
 * Holds the app's HTTP client and makes the service implementations (RestService) on it.
 */
public class RetrofitProvider {

    private static volatile RetrofitProvider instance;

    private final RestAdapter restAdapter;

    private RetrofitProvider() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
        restAdapter = new RestAdapter(client, null);
    }

    public static RetrofitProvider getInstance() {
        if (instance == null) {
            synchronized (RetrofitProvider.class) {
                if (instance == null) {
                    instance = new RetrofitProvider();
                }
            }
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        return restAdapter.create(service);
    }
}
