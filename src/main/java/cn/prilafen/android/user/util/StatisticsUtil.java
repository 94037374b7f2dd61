package cn.prilafen.android.user.util;

import cn.prilafen.android.lib.base.analytics.StatHelper;

/**
 * Click events of the about and bank-card pages, sent through StatHelper.
 */
public class StatisticsUtil {

    public static void trackEvent(String eventId) {
        StatHelper.trackEvent(eventId);
    }

    public static void recordEvent(String eventId) {
        StatHelper.trackEvent(eventId);
    }
}
