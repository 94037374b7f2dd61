package cn.prilafen.android.stages.util;

import android.content.Context;

import cn.prilafen.android.lib.base.analytics.StatHelper;

/**
 * 商城的点击埋点：事件名取自字符串资源或直接给出
 */
public class Analytics {

    public static void trackEvent(String eventName) {
        StatHelper.trackEvent(eventName);
    }

    public static void trackEvent(Context context, int nameRes) {
        StatHelper.trackEvent(context.getString(nameRes));
    }

    public static void trackEvent(Context context, int nameRes, String productId) {
        StatHelper.trackEvent(context.getString(nameRes), TextViewUtil.toJsonPair("productId", productId));
    }

    public static void trackEventRes(Context context, int nameRes) {
        trackEvent(context, nameRes);
    }
}
