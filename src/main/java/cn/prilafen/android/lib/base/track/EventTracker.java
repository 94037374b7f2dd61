package cn.prilafen.android.lib.base.track;

import cn.prilafen.android.lib.base.analytics.StatHelper;

/**
 * 事件打点
 */
public class EventTracker {

    public static void trackEventTyped(String eventAction, String eventLabel) {
        StatHelper.trackEventTyped(eventAction, eventLabel);
    }
}
