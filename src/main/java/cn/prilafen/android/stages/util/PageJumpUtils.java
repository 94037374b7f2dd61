package cn.prilafen.android.stages.util;

import android.content.Context;
import android.net.Uri;

import cn.prilafen.android.lib.base.router.UrlRouter;

public class PageJumpUtils {

    /**
     * 打开 url，并把完成后要回到的地址放在 returnUrl 参数里
     */
    public static boolean openWithReturnUrl(Context context, String url, String returnUrl) {
        String target = Uri.parse(url).buildUpon().appendQueryParameter("returnUrl", returnUrl).build().toString();
        return UrlRouter.open(context, target);
    }
}
