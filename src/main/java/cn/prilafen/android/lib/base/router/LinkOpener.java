package cn.prilafen.android.lib.base.router;

import android.content.Context;
import android.net.Uri;

/**
 * 打开链接，交给 UrlRouter 分发
 */
public class LinkOpener {

    public static boolean open(Context context, String url) {
        return UrlRouter.open(context, url);
    }

    public static boolean open(Context context, Uri uri) {
        return UrlRouter.open(context, uri);
    }

    public static boolean open(Context context, String url, Object extra) {
        return UrlRouter.open(context, url, extra);
    }

    public static boolean openLink(Context context, String url) {
        return UrlRouter.open(context, url);
    }
}
