package cn.prilafen.android.trip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.trip.config.PageConfig;
import cn.prilafen.android.trip.config.TripApiConfig;
import cn.prilafen.android.trip.debug.TripDebugRouterActivity;

/**
 * 出行路由：
 * prilafen://hybrid/page/trip/debug 打开出行调试页；
 * prilafen://hybrid/page/trip/web?url=... 中 H5 地址是 PageConfig 中的页面时打开它的原生页面，
 * 页面切到 H5 或不在表中时不处理（交给出行 H5 路由）；
 * 出行首页、航班列表、火车票列表的 prilafen 路由（及 /page/trip/flight/home）打开原生页面。
 * 地址上的 params（或 parameters）按页面的参数键交给原生页面；在页面中打开时以请求码 1 打开，
 * 选择类页面（城市、日期、乘客）的结果由此返回。
 */
public class TripUriHandler implements UrlRouter.UrlHandler {

    public static final int REQUEST_CODE = 1;

    private static final String PATH_DEBUG = "/page/trip/debug";
    private static final String PATH_WEB = "/page/trip/web";
    private static final String PATH_FLIGHT_HOME = "/page/trip/flight/home";

    @Override
    public String getName() {
        return "trip";
    }

    @Override
    public boolean handle(Context context, Uri uri, Object extra) {
        if (uri == null || !UrlRouter.SCHEME.equals(uri.getScheme()) || !uri.isHierarchical()) {
            return false;
        }
        String path = uri.getPath();
        if (PATH_DEBUG.equals(path)) {
            start(context, new Intent(context, TripDebugRouterActivity.class));
            return true;
        }
        if (PATH_WEB.equals(path)) {
            String url = uri.getQueryParameter("url");
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            if (!url.contains("://")) {
                // UrlUtils encodes the address once more than the query decodes
                url = Uri.decode(url);
            }
            PageConfig.Page page = PageConfig.findByHttpUrl(url);
            if (page == null) {
                return false;
            }
            Class target = PageConfig.getPageClass(page);
            if (target == PageConfig.H5_CLASS) {
                return false;
            }
            return open(context, target, page.getParamKey(), Uri.parse(url).getQueryParameter("params"));
        }
        String params = uri.getQueryParameter("params");
        if (params == null) {
            params = uri.getQueryParameter("parameters");
        }
        PageConfig.Page page;
        if (PATH_FLIGHT_HOME.equals(path)) {
            page = PageConfig.findByPath(Uri.parse(TripApiConfig.BLACK_URL_HOME).getPath());
            if (params == null) {
                params = "{\"type\":\"flight\"}";
            }
        } else {
            page = PageConfig.findByPath(path);
        }
        if (page == null) {
            return false;
        }
        Class target = PageConfig.getPageClass(page);
        if (target == PageConfig.H5_CLASS) {
            String httpUrl = TextUtils.isEmpty(params) ? page.getHttpURL()
                    : Uri.parse(page.getHttpURL()).buildUpon().appendQueryParameter("params", params).build().toString();
            return UrlRouter.open(context, String.format(TripApiConfig.TRIP_WEB_URL_SCHEME, Uri.encode(httpUrl)), extra);
        }
        return open(context, target, page.getParamKey(), params);
    }

    private static boolean open(Context context, Class target, String paramKey, String params) {
        Intent intent = new Intent(context, target);
        if (params != null) {
            intent.putExtra(paramKey, params);
        }
        start(context, intent);
        return true;
    }

    private static void start(Context context, Intent intent) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
