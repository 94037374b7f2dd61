package cn.prilafen.android.billmanager.config;

import cn.prilafen.android.billmanager.BillApi;
import ralderel.http.UrlFactory;

/**
 * Addresses the bill manager's pages name: the prefix of a bundled image (followed by its drawable
 * id, as Fresco reads a res:// URI), the H5 pages and the feedback endpoint.
 */
public class ApiConfig {

    public static final String RES_URI_PREFIX = RouteConstants.routePrefix;

    public static final String baseUrl = RES_URI_PREFIX;

    public static final UrlFactory FEEDBACK = BillApi.saveFeedMessage;

    public static String getUrl(String path) {
        return BillApi.getPageUrl(path);
    }
}
