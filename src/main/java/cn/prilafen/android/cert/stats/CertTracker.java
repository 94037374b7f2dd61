package cn.prilafen.android.cert.stats;

import cn.prilafen.android.lib.base.analytics.StatHelper;

/**
 * 认证页的埋点，交给基础库的 StatHelper。三个名字是各页面对同一次事件上报的叫法。
 */
public class CertTracker {

    private CertTracker() {
    }

    public static void onEvent(String eventId, String label) {
        StatHelper.trackEvent(eventId, label);
    }

    public static void track(String eventId, String label) {
        StatHelper.trackEvent(eventId, label);
    }

    public static void trackEvent(String eventId, String label) {
        StatHelper.trackEvent(eventId, label);
    }
}
