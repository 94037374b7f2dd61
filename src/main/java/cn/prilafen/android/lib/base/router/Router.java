package cn.prilafen.android.lib.base.router;

import android.content.Context;

/**
 * UrlRouter 的另一个入口名
 */
public class Router {

    public interface Handler extends UrlRouter.UrlHandler {
    }

    public static boolean open(Context context, String url) {
        return UrlRouter.open(context, url);
    }
}
