package cn.prilafen.android.financialmarketlib.statistics;

import android.text.TextUtils;

import cn.prilafen.android.lib.base.analytics.StatHelper;

/**
 * 贷超页面的点击埋点，交给宿主的统计
 */
public class StatisticsTracker {

    public static void track(String eventId) {
        if (!TextUtils.isEmpty(eventId)) {
            StatHelper.trackEvent(eventId);
        }
    }
}
