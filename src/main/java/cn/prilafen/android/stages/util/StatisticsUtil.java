package cn.prilafen.android.stages.util;

import android.content.Context;

import cn.prilafen.android.lib.base.analytics.StatHelper;

public class StatisticsUtil {

    /**
     * 以字符串资源的文字为事件名记一次点击
     */
    public static void onEvent(Context context, int nameRes) {
        StatHelper.trackEvent(context.getString(nameRes));
    }
}
