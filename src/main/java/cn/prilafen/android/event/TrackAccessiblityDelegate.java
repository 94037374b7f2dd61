/*
 * Turns click accessibility events on views that AutoExposureUtils has given this delegate into
 * CLICK events. It reads the event id, name, scm and attributes from the same view tags that drive
 * exposure tracking, and one shared instance serves every tracked view.
 */
package cn.prilafen.android.event;

import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import cn.prilafen.android.event.utils.EventLogUtils;

public class TrackAccessiblityDelegate extends View.AccessibilityDelegate{


    private static TrackAccessiblityDelegate trackAccessiblityDelegate;

    public static TrackAccessiblityDelegate getInstance(){
        if (trackAccessiblityDelegate == null) {
            synchronized (TrackAccessiblityDelegate.class) {
                if (trackAccessiblityDelegate == null) {
                    trackAccessiblityDelegate = new TrackAccessiblityDelegate();
                }
            }
        }
        return trackAccessiblityDelegate;

    }

    private TrackAccessiblityDelegate(){

    }

    @Override
    public void sendAccessibilityEvent(View host, int eventType) {
        // Keeps the platform's normal accessibility handling before any tracking runs.
        super.sendAccessibilityEvent(host, eventType);
        // View.performClick sends TYPE_VIEW_CLICKED, so ordinary taps reach this branch; all other
        // event types are passed through untouched.
        if (AccessibilityEvent.TYPE_VIEW_CLICKED == eventType) {
            String eventId = AutoExposureUtils.getAttr(host, R.id.event_item_id);
            // Views without a String id tag are skipped.
            if (!TextUtils.isEmpty(eventId)) {
                boolean isNeedCampaign = AutoExposureUtils.isNeedCampaign(host);
                if (isNeedCampaign) {
                    EventLogUtils.d("auto campaign");
                    // A view tagged as a campaign makes its event id the current campaign id
                    // before the click is sent.
                    EventSDK.setCampainId(eventId);
                }
                String scm = AutoExposureUtils.getAttr(host, R.id.event_item_scm);

                EventLogUtils.d("auto click eventId："+ eventId);
                EventSDK.getInstance().sendEvent(
                        eventId,
                        EventConstant.EventType.CLICK,
                        AutoExposureUtils.getAttr(host, R.id.event_item_name),
                        0,
                        AutoExposureUtils.getAttr(host, R.id.event_item_attributes),
                        scm);
            }

        }
    }
}
