package cn.prilafen.tqh.util;

import cn.prilafen.android.lib.base.analytics.StatHelper;

/**
 * 提钱花埋点：事件 id（BiEvent 的串）与标签交给统计
 */
public class BiTracker {

    public static void track(String eventId, String label) {
        StatHelper.trackEventTyped(eventId, label);
    }

    public static void trackEvent(String eventId, String label) {
        track(eventId, label);
    }

    public static void onEvent(String eventId, String label) {
        track(eventId, label);
    }
}
