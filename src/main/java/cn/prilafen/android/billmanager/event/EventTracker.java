package cn.prilafen.android.billmanager.event;

/**
 * The bill manager's click, ad and page tracking; each goes to the stat queue through
 * EventTracker2. A BillEvent is reported under its full id (page id and event id) and label.
 */
public class EventTracker {

    public static void track(BillEvent event) {
        track(event.getFullEventId(), event.getDescription());
    }

    public static void track(String eventId, String label) {
        EventTracker2.INSTANCE.logEvent(eventId, label);
    }

    public static void onEvent(BillEvent event) {
        track(event);
    }

    public static void trackEvent(BillEvent event) {
        track(event);
    }

    public static void trackEvent(String eventId, String label) {
        track(eventId, label);
    }

    public static void trackClick(String eventId, String label) {
        track(eventId, label);
    }

    public static void trackAdEvent(String eventId, String label) {
        track(eventId, label);
    }

    public static void trackPageStart(String pageId, String pageName) {
        EventTracker2.INSTANCE.logPageStart(pageId, pageName);
    }

    public static void trackPageEnd(String pageName) {
        EventTracker2.INSTANCE.logPageEnd(pageName);
    }
}
