package cn.prilafen.android.lib.base.util;

import android.content.Context;

import cn.prilafen.android.lib.base.router.UrlRouter;

/**
 * 按 url 跳转页面，交给 UrlRouter 分发
 */
public class IntentUtil {

    public static boolean open(Context context, String url) {
        return UrlRouter.open(context, url);
    }

    public static boolean openUrl(Context context, String url) {
        return UrlRouter.open(context, url);
    }

    public static boolean openUri(Context context, String url) {
        return UrlRouter.open(context, url);
    }

    public static boolean jump(Context context, String url) {
        return UrlRouter.open(context, url);
    }
}
