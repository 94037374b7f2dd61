package cn.prilafen.android.billmanager.event;

/**
 * A page's start, end and events for the stat queue, as EventTracker2 reports them.
 */
public class PageFlowTracker {

    public static final PageFlowTracker instance = new PageFlowTracker();

    public void logPageStart(String pageId, String pageName) {
        EventTracker2.INSTANCE.logPageStart(pageId, pageName);
    }

    public void logPageEnd(String pageName) {
        EventTracker2.INSTANCE.logPageEnd(pageName);
    }

    public void logEvent(String eventId, String label) {
        EventTracker2.INSTANCE.logEvent(eventId, label);
    }
}
