package cn.prilafen.dnh.common.track;

import cn.prilafen.android.lib.base.analytics.StatHelper;

/**
 * 代你还埋点：事件编号（BiEvent.toString）和标签交给应用的统计
 */
public class BiTracker {

    public static void track(String eventId, String label) {
        StatHelper.trackEventWithType(eventId, label);
    }

    public static void trackEvent(String eventId, String label) {
        track(eventId, label);
    }

    public static void onEvent(String eventId, String label) {
        track(eventId, label);
    }
}
