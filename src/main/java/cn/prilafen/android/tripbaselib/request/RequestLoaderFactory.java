/*
 * Builds the Loader that runs a single request. createLoader picks the Retrofit service by the
 * factory's isDnh flag and encodes the params through RequestParamsBuilder. It then chooses a POST
 * loader, or a GET loader that is cached or plain. Each loader's loadResponse calls fetch, which
 * sends the factory and the prebuilt params to the service's postData or loadData. Params,
 * including their timestamp and sign, are computed once when the loader is created and reused by
 * every load of that loader.
 */
package cn.prilafen.android.tripbaselib.request;

import android.content.Context;
import android.support.v4.content.Loader;

import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.RetrofitProvider;
import cn.prilafen.android.lib.base.net.DnhRetrofitProvider;

import java.util.concurrent.Executor;

import ralderel.http.UrlFactory;
import ralderel.tncache.CachedRestApiLoader;
import ralderel.tnclient.RestApiLoader;
import ralderel.tnclient.RestService;
import ralderel.tnobject.BaseServerResponse;

/**
 * 请求Loader构造工厂
 */

public class RequestLoaderFactory {

    private static final Executor executor = new ralderel.executor.DefaultExecutor();

    public static Loader<BaseServerResponse> createLoader(Context applicationContext, UrlFactory urlFactory,
                                               Object params, String key, long duration, final boolean forceRefresh) {
        // Returns null when either the factory or the context is missing.
        if (urlFactory == null || applicationContext == null) {
            return null;
        }

        // 构造service
        RestService restService = null;
        if (urlFactory.isDnh()) {
            // Dnh网络Service
            restService = DnhRetrofitProvider.getInstance().create(RestService.class);
        } else {
            // 普通网络Service
            restService = RetrofitProvider.getInstance().create(RestService.class);
        }

        // 构造请求参数
        final Object requestParams = buildRequestParams(urlFactory, params);

        // POST loaders ignore key, duration and forceRefresh, so only GET requests can be served
        // from cache.
        return urlFactory.isPost() ? createPostLoader(restService, requestParams, applicationContext, urlFactory)
                : createGetLoader(restService, requestParams, applicationContext, urlFactory, key, duration, forceRefresh);
    }


    /**
     * 获取请求参数
     */
    public static Object buildRequestParams(UrlFactory urlFactory, Object params) {
        // For POST the result is the signed JSON body; for GET it is a "?"-prefixed encoded query.
        // It stays null when urlFactory is null. The log shows the caller's raw params as JSON,
        // not the wrapped, signed string.
        Object requestParams = null;
        if (urlFactory != null) {
            try {
                requestParams = urlFactory.isPost() ? RequestParamsBuilder.buildPostParams(params, urlFactory)
                        : RequestParamsBuilder.buildGetParams(params, urlFactory);
            } catch (Exception e) {
            }
            Logger.debug(NetClient.TAG,
                    "url = " + urlFactory.getUrl() + "\n" + "requestParams = "
                            + JsonUtils.toJson(params));
        }
        return requestParams;
    }

    /**
     * POST请求
     */
    private static Loader<BaseServerResponse> createPostLoader(final RestService restService,
                                                final Object requestParams, Context applicationContext, final UrlFactory urlFactory) {
        // loadResponse delegates to fetch, which posts the prebuilt body to the factory's URL.
        return new RestApiLoader(applicationContext, restService) {

            @Override
            public Object loadResponse() {
                return fetch();
            }

            public BaseServerResponse fetch() {
                return ((RestService) service).postData(urlFactory, requestParams);
            }
        };
    }

    /**
     * GET请求
     */
    private static Loader<BaseServerResponse> createGetLoader(final RestService restService,
                                                final Object requestParams, Context applicationContext, final UrlFactory urlFactory,
                                                String key, long duration, final boolean forceRefresh) {
        Loader<BaseServerResponse> loader = null;
        // Either flag selects the cached loader. The final argument passes isOnlyCache, so the
        // loader knows whether it may reach the network.
        if (urlFactory.isCache() || urlFactory.isOnlyCache()) {
            loader = new CachedRestApiLoader(applicationContext, restService, key, duration,
                    forceRefresh, urlFactory.isOnlyCache()) {

                @Override
                public Object loadResponse() {
                    return fetch();
                }

                public BaseServerResponse fetch() {
                    return ((RestService) service).loadData(urlFactory, requestParams);
                }
            };
        } else {
            // The plain GET loader takes no key or duration and never consults a cache.
            loader = new RestApiLoader(applicationContext, restService) {

                @Override
                public Object loadResponse() {
                    return fetch();
                }

                public BaseServerResponse fetch() {
                    return ((RestService) service).loadData(urlFactory, requestParams);
                }
            };
        }
        return loader;
    }
}
