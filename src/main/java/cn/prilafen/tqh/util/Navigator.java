package cn.prilafen.tqh.util;

import android.app.Activity;
import android.content.Context;

import cn.prilafen.android.lib.base.router.UrlRouter;

/**
 * 页面跳转：回 App 首页、返回上一页
 */
public class Navigator {

    public static final String HOME = "prilafen://hybrid/page/host/main";

    public static void goHome(Context context) {
        UrlRouter.open(context, HOME);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public static void goBack(Activity activity) {
        activity.onBackPressed();
    }
}
