package cn.prilafen.android.event.model;

/**
 * Exposure state of one tracked event id in AutoExposureUtils.
 */
public class ViewItem {
    public String eventId;
    public boolean visible;

    public ViewItem(String eventId, boolean visible) {
        this.eventId = eventId;
        this.visible = visible;
    }

    public void setItemVisiblity(boolean visible) {
        this.visible = visible;
    }
}
