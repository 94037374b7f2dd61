/*
 * Starts a network request for a FragmentActivity through its support LoaderManager and relays the
 * outcome to a NetCallback. The shorter overloads all end in the eight-argument request, which
 * fills in the cache key, the fixed duration 28800000, forceRefresh and silence. That method
 * builds a BaseLoaderCallback whose createLoader delegates to RequestLoaderFactory. Its error path
 * runs handleDefaultError before the caller's callback unless the request is silent. Its response
 * type is read from the callback's generic parameter by getCallbackType. The returned int is the
 * loader id, or 0 when nothing was started.
 */
package cn.prilafen.android.tripbaselib.request;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.Loader;

import cn.prilafen.android.lib.base.BaseResources;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.BaseLoaderCallback;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import ralderel.http.UrlFactory;
import ralderel.tnobject.BaseServerResponse;

/**
 * 发起网络请求并分发回调
 */
public class RequestHelper {

    public static final String TAG = RequestHelper.class.getSimpleName();

    /**
     * The cache key is built only when the factory caches: URL plus a key derived from params, so
     * one URL with different params gets separate entries. Non-cached requests get an empty key.
     * forceRefresh is always false here.
     */
    public static int request(FragmentActivity context, UrlFactory urlFactory, Object params,
                        boolean isSilence, NetCallback callback) {
        return urlFactory.isCache() ? request(context, urlFactory, params, urlFactory.getUrl() + ralderel.tnobject.CacheKeyUtils.generateKey(params),
                28800000, false, isSilence, callback) : request(context, urlFactory, params, "", 28800000,
                false, isSilence, callback);
    }

    /**
     * Uses the same key rule as the overload above but is never silent; the duration 28800000 is
     * added by the six-argument overload.
     */
    public static int request(FragmentActivity context, UrlFactory urlFactory, Object params,
                        NetCallback callback) {
        return urlFactory.isCache() ? request(context, urlFactory, params, urlFactory.getUrl() + ralderel.tnobject.CacheKeyUtils.generateKey(params),
                false, callback) : request(context, urlFactory, params, "", false, callback);
    }


    /**
     * The name the travel pages call the four-argument request by.
     */
    public static int requestWithCacheFlag(FragmentActivity context, UrlFactory urlFactory, Object params,
                        NetCallback callback) {
        return request(context, urlFactory, params, callback);
    }

    /**
     * The caller chooses the cache key itself, for example to share one entry across differing
     * params.
     */
    public static int request(FragmentActivity context, UrlFactory urlFactory, Object params,
                        String key, NetCallback callback) {
        return request(context, urlFactory, params, key, false, callback);
    }

    public static int request(FragmentActivity context, UrlFactory urlFactory, Object params,
                        String key, boolean forceRefresh, NetCallback callback) {
        return request(context, urlFactory, params, key, 28800000, forceRefresh, false, callback);
    }

    /**
     * Returns 0 without starting a loader when context is null, or when a proxy is detected; in
     * the proxy case a toast is shown first.
     */
    public static int request(FragmentActivity context, final UrlFactory urlFactory, Object params,
                        final String key, long duration, final boolean forceRefresh, final boolean isSilence, NetCallback callback) {
        if (context == null) {
            return 0;
        }
        if (DensityUtils.isUsingProxy()) {
            ToastUtils.show(context, context.getString(BaseResources.string.lib_network_proxy));
            return 0;
        }
        // These final copies let the anonymous callback below capture the arguments.
        final Object finalParams = params;
        final boolean isRefresh = forceRefresh;
        final long finalDuration = duration;
        final FragmentActivity finalHost = context;
        final NetCallback finalCallback = callback;
        BaseLoaderCallback baseLoaderCallback = new BaseLoaderCallback<Object>(context, urlFactory.getUrl()) {

            @Override
            public Loader<BaseServerResponse> createLoader() {
                // The loader is given the application context, not the activity itself.
                Context context = finalHost.getApplicationContext();
                UrlFactory url = urlFactory;
                Object params = finalParams;
                String keyCache = key;
                long duration = finalDuration;
                boolean forceRefresh = isRefresh;

                return RequestLoaderFactory.createLoader(context, url, params, keyCache, duration, forceRefresh);
            }

            @Override
            public void onSuccess(Object result, boolean fromCache) {
                if (finalCallback != null) {
                    finalCallback.onSuccess(result, fromCache);
                }
            }

            // When finalCallback is null, neither the default handling nor any callback runs.
            // Default handling comes first because it may blank the error's message before the
            // callback reads it.
            @Override
            public void onError(NetError exception) {
                if (finalCallback != null) {
                    if (!isSilence) {
                        RequestHelper.handleDefaultError(finalHost, exception);
                    }
                    finalCallback.onError(exception);
                }
            }

            // Any exception from getCallbackType, including the missing-type case, is logged and
            // the base class's type is used instead; a null type falls back the same way.
            @Override
            protected Type getResponseType() {
                Type type = null;
                try {
                    type = RequestHelper.getCallbackType(finalCallback);
                } catch (Exception e) {
                    Logger.error(RequestHelper.TAG, "Missing type parameter.");
                }
                return type == null ? super.getResponseType() : type;
            }
        };
        // restartLoader discards any running loader with the same id. The id is the new callback's
        // hashCode, returned so the caller can refer to this loader later.
        context.getSupportLoaderManager()
                .restartLoader(baseLoaderCallback.hashCode(), null, baseLoaderCallback);
        return baseLoaderCallback.hashCode();
    }

    /**
     * 获取callback的类型
     */
    public static Type getCallbackType(Object netCallback) {
        // Walks up the generic superclass chain past plain classes and stops at the first
        // parameterized supertype; its first type argument is returned. For class MyCb extends
        // NetCallback<Foo>, this returns Foo. A raw subclass walks up to NetCallback.class itself
        // and throws. A null callback yields null.
        Type type = null;
        if (netCallback != null) {
            Type superType = netCallback.getClass().getGenericSuperclass();
            while ((superType instanceof Class) && !superType.equals(NetCallback.class)) {
                superType = ((Class) superType).getGenericSuperclass();
            }
            if (superType instanceof Class) {
                throw new RuntimeException("Missing type parameter.");
            }
            type = ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        return type;
    }

    /**
     * 默认异常处理
     */
    private static void handleDefaultError(FragmentActivity host, NetError netError) {
        // Acts only for the listed codes. In the first group everything happens only if logged in:
        // logout, clear saved user info, toast, then blank the message so the callback gets an
        // empty one. In the second group the toast and blanking happen even when logged out.
        if (host != null && netError != null) {
            // 登录相关错误码：清除登录信息并提示
            switch (netError.getCode()) {
                case 90030002:
                case 91030002:
                case 91030008:
                    if (LoginFacade.isLogin()) {
                        LoginFacade.logout();
                        LoginFacade.saveUserInfo("");
                        ToastUtils.show(host, netError.getMessage());
                        netError.setMessage("");
                    }
                    break;
                case 91030004:
                case 91030005:
                    if (LoginFacade.isLogin()) {
                        LoginFacade.logout();
                        LoginFacade.saveUserInfo("");
                    }
                    ToastUtils.show(host, netError.getMessage());
                    netError.setMessage("");

                    break;
                default:
                    break;
            }
        }
    }

}
