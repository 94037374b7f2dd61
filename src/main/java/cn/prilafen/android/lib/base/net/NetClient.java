package cn.prilafen.android.lib.base.net;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.Loader;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.net.error.NetError;
import ralderel.TNError;
import ralderel.http.UrlFactory;
import ralderel.tnclient.RestApiLoader;
import ralderel.tnclient.RestService;
import ralderel.tnobject.BaseServerResponse;

/**
 * The app's request entry. A request sends input inside the common envelope (RequestLoaders) to
 * the config's URL (POST or GET as the config says; post() always POSTs) and hands the answer to
 * the callback on the main thread (see BaseLoaderCallback).
 * <p>
 * With a FragmentActivity the request runs as a Loader of that screen: its id (returned) can be
 * cancelled with cancel(), and no callback comes after the screen is gone. Without one it runs on
 * a background thread and always calls back.
 */
public class NetClient {

    public static final String TAG = "NetClient";

    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    public static <T> int request(Context context, UrlFactory config, Object input, NetCallback<T> callback) {
        FragmentActivity activity = context instanceof FragmentActivity ? (FragmentActivity) context : null;
        return start(activity, config, input, config.isPost(), callback);
    }

    public static <T> int request(UrlFactory config, Object input, NetCallback<T> callback) {
        return requestGlobal(config, input, callback);
    }

    public static <T> int requestWithActivity(FragmentActivity activity, UrlFactory config, Object input, NetCallback<T> callback) {
        return request(activity, config, input, callback);
    }

    public static <T> int requestGlobal(UrlFactory config, Object input, NetCallback<T> callback) {
        return start(null, config, input, config.isPost(), callback);
    }

    public static <T> int requestWithoutContext(UrlFactory config, Object input, NetCallback<T> callback) {
        return requestGlobal(config, input, callback);
    }

    public static <T> int post(FragmentActivity activity, UrlFactory config, Object input, NetCallback<T> callback) {
        return start(activity, config, input, true, callback);
    }

    public static <T> int post(UrlFactory config, Object input, NetCallback<T> callback) {
        return start(null, config, input, true, callback);
    }

    /**
     * Sends input and ignores the answer.
     */
    public static void send(UrlFactory config, Object input) {
        start(null, config, input, config.isPost(), null);
    }

    /**
     * Stops a request started with a FragmentActivity; its callback is not called.
     */
    public static void cancel(Context context, int requestId) {
        if (context instanceof FragmentActivity) {
            ((FragmentActivity) context).getSupportLoaderManager().destroyLoader(requestId);
        }
    }

    /**
     * The type a callback's data is parsed into: its type argument (Object for a raw callback).
     */
    public static Type getResponseType(NetCallback callback) {
        return typeArgument(callback.getClass(), NetCallback.class);
    }

    /**
     * The first type argument on the way from cls up to base, or Object when the way has none.
     */
    static Type typeArgument(Class<?> cls, Class<?> base) {
        Type type = cls.getGenericSuperclass();
        while (type instanceof Class && type != base && type != Object.class) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        return Object.class;
    }

    private static <T> int start(FragmentActivity activity, final UrlFactory config, final Object input,
                                 final boolean post, final NetCallback<T> callback) {
        BaseLoaderCallback<T> loaderCallback = new BaseLoaderCallback<T>(activity, config.getUrl()) {

            @Override
            public Loader<BaseServerResponse> createLoader() {
                return new RestApiLoader(context.getApplicationContext(), service(config)) {
                    @Override
                    public Object loadResponse() {
                        return call((RestService) service, config, input, post);
                    }
                };
            }

            @Override
            public void onSuccess(T result, boolean fromCache) {
                if (callback != null) {
                    callback.onSuccess(result, fromCache);
                }
            }

            @Override
            public void onError(NetError error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }

            @Override
            protected Type getResponseType() {
                return callback == null ? Object.class : NetClient.getResponseType(callback);
            }
        };
        int id = loaderCallback.hashCode();
        if (activity != null) {
            activity.getSupportLoaderManager().restartLoader(id, null, loaderCallback);
        } else {
            run(config, input, post, loaderCallback);
        }
        return id;
    }

    /**
     * Calls on a background thread and delivers the answer through callback on the main thread.
     */
    static void run(final UrlFactory config, final Object input, final boolean post,
                    final BaseLoaderCallback<?> callback) {
        BACKGROUND.execute(new Runnable() {
            @Override
            public void run() {
                BaseServerResponse answer;
                try {
                    answer = call(service(config), config, input, post);
                } catch (TNError e) {
                    Logger.error(TAG, "call failed: " + e.getUrl(), e);
                    answer = null;
                }
                final BaseServerResponse response = answer;
                RequestLoaders.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.deliver(response);
                    }
                });
            }
        });
    }

    private static RestService service(UrlFactory config) {
        return config.isDnh() ? DnhRetrofitProvider.getInstance().create(RestService.class)
                : RetrofitProvider.getInstance().create(RestService.class);
    }

    private static BaseServerResponse call(RestService service, UrlFactory config, Object input, boolean post) {
        String params;
        try {
            params = RequestLoaders.buildParams(post, input);
        } catch (RuntimeException e) {
            throw TNError.unexpectedError(config.getUrl(), e, null);
        }
        return post ? service.postData(config, params) : service.loadData(config, params);
    }
}
