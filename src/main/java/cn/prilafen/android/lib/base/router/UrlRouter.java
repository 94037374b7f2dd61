package cn.prilafen.android.lib.base.router;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;


/**
 * 路由：各业务模块按名字注册自己的处理器，打开一个 url 时依注册顺序交给处理器，
 * 第一个返回 true 的处理器即处理了它；都不处理时由网页处理器（http/https）兜底。
 * 页面参数放在 url 的 parameters 查询参数里（JSON）。
 */
public class UrlRouter {

    public static final String SCHEME = "prilafen";

    /**
     * 路由处理器
     */
    public interface UrlHandler {

        /**
         * 处理器名字，同名处理器后注册的替换先注册的
         */
        String getName();

        /**
         * @param extra 调用方附带的对象（结果回调、支付回调或数据），可为 null
         * @return 处理了返回 true
         */
        boolean handle(Context context, Uri uri, Object extra);
    }

    public interface RouteHandler extends UrlHandler {
    }

    public interface SchemeHandler extends UrlHandler {
    }

    private static final List<UrlHandler> sHandlers = new CopyOnWriteArrayList<>();

    private static final UrlHandler sWebHandler = new cn.prilafen.android.lib.base.route.RouteHandler();

    public static void register(UrlHandler handler) {
        if (handler == null) {
            return;
        }
        for (UrlHandler registered : sHandlers) {
            if (TextUtils.equals(registered.getName(), handler.getName())) {
                sHandlers.remove(registered);
            }
        }
        sHandlers.add(handler);
    }

    /**
     * @param ignoredHandlers 本次不参与处理的处理器名字
     */
    public static boolean route(Context context, Uri uri, Object extra, List<String> ignoredHandlers) {
        if (context == null || uri == null || TextUtils.isEmpty(uri.toString())) {
            return false;
        }
        for (UrlHandler handler : sHandlers) {
            if (ignoredHandlers != null && ignoredHandlers.contains(handler.getName())) {
                continue;
            }
            if (handler.handle(context, uri, extra)) {
                return true;
            }
        }
        if (ignoredHandlers != null && ignoredHandlers.contains(sWebHandler.getName())) {
            return false;
        }
        return sWebHandler.handle(context, uri, extra);
    }

    public static boolean route(Context context, Uri uri, Object extra) {
        return route(context, uri, extra, null);
    }

    public static boolean route(Context context, String url, Object extra) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return route(context, Uri.parse(url.trim()), extra, null);
    }

    public static boolean route(Context context, String url) {
        return route(context, url, null);
    }

    public static boolean open(Context context, String url) {
        return route(context, url, null);
    }

    public static boolean open(Context context, String url, Object extra) {
        return route(context, url, extra);
    }

    public static boolean open(Context context, Uri uri) {
        return route(context, uri, null, null);
    }

    public static boolean open(Context context, Uri uri, Object extra) {
        return route(context, uri, extra, null);
    }

    public static boolean openUrl(Context context, String url) {
        return route(context, url, null);
    }

    public static boolean openUrl(Context context, String url, Object extra) {
        return route(context, url, extra);
    }

    public static boolean navigate(Context context, String url) {
        return route(context, url, null);
    }

    public static boolean navigate(Context context, String url, Object extra) {
        return route(context, url, extra);
    }

    public static boolean openForResult(Context context, String url, PageResultCallback callback) {
        return route(context, url, callback);
    }

    public static boolean openWithCallback(Context context, String url, Object callback) {
        return route(context, url, callback);
    }

    public static boolean openForPay(Context context, String url, Object payCallBack) {
        return route(context, url, payCallBack);
    }

    public static boolean openWithData(Context context, String url, Object data) {
        return route(context, url, data);
    }

    public static boolean openWithObject(Context context, String url, Object object) {
        return route(context, url, object);
    }

    public static boolean openWithParam(Context context, String url, Object param) {
        return route(context, url, param);
    }

    public static boolean openWithFlow(Context context, String url, Object flow) {
        return route(context, url, flow);
    }

    public static boolean openBySourceType(Context context, String url, Object sourceType) {
        return route(context, url, sourceType);
    }

    public static boolean jumpTo(Context context, String url, Object pageCode) {
        return route(context, url, pageCode);
    }
}
