package cn.prilafen.android.lib.base.router;

import android.content.Context;

/**
 * 按 url 打开页面，交给 UrlRouter 分发
 */
public class PageRouter {

    public static boolean open(Context context, String url) {
        return UrlRouter.open(context, url);
    }
}
