package cn.prilafen.cloan.utils;

import cn.prilafen.android.event.EventSDK;

/**
 * 埋点：事件id（BiEvent.toString()）和说明交给事件队列
 */
public class BiEventTracker {

    public static void trackEvent(String eventId, String description) {
        EventSDK.getInstance().sendEvent(eventId, description);
    }

    public static void track(String eventId, String description) {
        trackEvent(eventId, description);
    }

    public static void onEvent(String eventId, String description) {
        trackEvent(eventId, description);
    }
}
