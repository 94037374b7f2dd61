/*
 * Each tick, the root is walked depth-first. A new on-screen entry of an id is reported through
 * EventSDK, and the ids seen are collected. Then uploadEvent compares those ids with mViewState to
 * mark the rest hidden. All state (mViewState, mOnceTrackIds, mCount) is touched only from that
 * handler and the public entry points. Each tagged view met on a walk also gets the shared click
 * delegate, so clicks on it are reported too. stopTrack drops the root, the pending messages and
 * the stored state, so a later startTrack reports every visible view afresh.
 */
package cn.prilafen.android.event;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import cn.prilafen.android.event.model.ViewItem;
import cn.prilafen.android.event.utils.BaseInfoUtils;
import cn.prilafen.android.event.utils.EventLogUtils;

import java.util.HashMap;
import java.util.Set;

/**
 * Polls the tree under the root view every CHECK_INTERVAL ms on the main thread. A
 * tagged view gets one SHOW event when it enters the screen area and is marked hidden when it
 * leaves, so its next entry is reported again.
 */
public class AutoExposureUtils {

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static AutoExposureUtils sIntance;

    /**
     * Root of the tree walked on each pass; stopTrack sets it to null.
     */
    private View mRootview;

    private Rect visibleRect = new Rect();

    private int[] location = new int[2];

    /**
     * Keyed by event id, so views that share one id share one ViewItem and its visible flag;
     * entries are only removed by stopTrack.
     */
    private HashMap<String, ViewItem> mViewState = new HashMap<>();

    //记录当前可视区域的控件列表，以便防止调用unvisible而误删可视列表
    private SparseArray<String> mOnceTrackIds = new SparseArray();

    /**
     * Next key for mOnceTrackIds; reset to 0 each pass so keys run 0, 1, 2 and match the indexes
     * isLastVisible loops over.
     */
    private int mCount = 0;

    /**
     * Delay in milliseconds from the end of one pass's handling to the next pass.
     */
    private static final int CHECK_INTERVAL = 500;
    /**
     * Message code used to schedule passes; HandlerCallback does not inspect it, and stopTrack
     * cancels it through removeCallbacksAndMessages(null).
     */
    private static final int MSG_UPLOAD = 0x0b;

    private Handler mHandler;

    /**
     * The handler is bound to the main looper, so uploadEvent and trackView run on the UI
     * thread, not a background one.
     */
    private AutoExposureUtils(){
        mHandler = new Handler(Looper.getMainLooper(), new HandlerCallback());
    }

    public static AutoExposureUtils getInstance() {
        if (sIntance == null) {
            sIntance = new AutoExposureUtils();
        }
        return sIntance;
    }

    public void startTrack(View rootView) {
        this.mRootview = rootView;
        // Call stopTrack before calling this again: each call queues a message that reschedules
        // itself, so a second call starts a second chain of passes.
        mHandler.sendEmptyMessageDelayed(MSG_UPLOAD, CHECK_INTERVAL);
    }

    public void stopTrack() {
        mRootview = null;
        if (mHandler != null) {
            // Ends the chain of passes by removing the pending message; clearing mViewState means
            // the next startTrack sends SHOW for views already on screen.
            mHandler.removeCallbacksAndMessages(null);
        }
        mViewState.clear();
    }

    /**
     * 上传曝光事件
     */
    private void uploadEvent() {
        //记录当前可见View列表
        mCount = 0;
        // Cleared before the walk so only ids found on screen during this pass count as still
        // visible.
        mOnceTrackIds.clear();
        // The walk must run before the check below, because the check reads the list this walk
        // builds.
        trackView(mRootview);
        //记录完毕后，需要判断当前控件之前是否曾经出现过，若出现过，则认为当前已消失，需要标志为消失状态
        if (!mViewState.isEmpty()) {
            try {
                Set<String> keySet = mViewState.keySet();
                for (String key : keySet) {
                    ViewItem item = mViewState.get(key);
                    // Example: ids A and B were visible last pass and this walk finds only A, so B
                    // is set hidden and its next appearance sends a new SHOW.
                    if(item != null && item.visible && !isLastVisible(key)){
                        item.setItemVisiblity(false);
                    }
                }
            }catch (Exception ex) {

            }
            EventLogUtils.d("once track over");
        }
    }

    /**
     * Looks up by key, not position, so it relies on trackView writing keys 0 to size-1; returns
     * false for an empty id or an empty list.
     */
    private boolean isLastVisible(String eventId) {
        boolean isLast = false;
        if(!TextUtils.isEmpty(eventId) && mOnceTrackIds.size() > 0) {
            for (int i = 0; i < mOnceTrackIds.size(); i++) {
                if (eventId.equals(mOnceTrackIds.get(i))) {
                    isLast = true;
                    break;
                }
            }
        }
        return isLast;
    }

    /**
     * 遍历上报曝光事件
     */
    private void trackView(View rootView) {
        // Children are walked whether or not this view is tagged, so tagged views inside untagged
        // containers are still found; the id tag must be a String, as setEventParams stores it, or
        // the cast below throws.
        if (rootView != null && rootView.getTag(R.id.event_item_id) != null) {
            String eventId = (String) rootView.getTag(R.id.event_item_id);
            if(!TextUtils.isEmpty(eventId)) {
                ViewItem item = mViewState.get(eventId);
                // The first sighting of an id creates a hidden item, so the check below treats the
                // view as newly visible if it is on screen.
                if (item == null) {
                    item = new ViewItem(eventId, false);
                    mViewState.put(eventId, item);
                }
                // SHOW is sent only on a hidden-to-visible change, while the id is recorded on
                // every pass the view stays on screen, which keeps uploadEvent from marking it
                // hidden.
                if (onScreenArea(rootView)) {
                    if (!item.visible) {
                        EventLogUtils.d("exposure event_id:" + eventId);
                        // Name, attributes and scm come from the view's tags and are null when
                        // unset; the value argument is 0 for every exposure.
                        EventSDK.getInstance().sendEvent(
                                eventId,
                                EventConstant.EventType.SHOW,
                                getAttr(rootView, R.id.event_item_name),
                                0,
                                getAttr(rootView, R.id.event_item_attributes),
                                getAttr(rootView, R.id.event_item_scm)
                        );
                        item.setItemVisiblity(true);
                    }
                    mOnceTrackIds.append(mCount++, eventId);
                } else if (item.visible) {
                    if (onScreenArea(rootView)) {
                        mOnceTrackIds.append(mCount++, eventId);
                    } else {
                        item.setItemVisiblity(false);
                    }
                }
                // setAccessibilityDelegate replaces any delegate the view already had; the shared
                // instance is set again on each pass.
                rootView.setAccessibilityDelegate(TrackAccessiblityDelegate.getInstance());
            }
        }
        if (rootView instanceof ViewGroup) {
            int childCount = ((ViewGroup) rootView).getChildCount();
            for (int j = 0; j < childCount; j++) {
                trackView(((ViewGroup) rootView).getChildAt(j));
            }
        }
    }

    /**
     * 获取对应的attr
     */
    public static String getAttr(View view, int keyId) {
        // Returns null when the view is null or the tag is missing or not a String.
        return (view != null && view.getTag(keyId) instanceof String ) ? (String) view.getTag(keyId) : null;
    }

    public static boolean isNeedCampaign(View rootView) {
        if (rootView == null) {
            return false;
        }

        // Defaults to false when the tag is absent or not a Boolean.
        boolean isNeedTrack = rootView.getTag(R.id.event_item_campaign) instanceof Boolean
                    ? (Boolean) rootView.getTag(R.id.event_item_campaign) : false;
        return isNeedTrack;
    }

    /**
     * view在整个Window中是否可视,看不到不用统计
     */
    private boolean isViewScreenVisible(View view) {
        boolean isScreenVisible = false;
        if (view != null) {
            view.getLocationOnScreen(location);
            boolean visible = view.getLocalVisibleRect(visibleRect);
            boolean varible2 = view.getLocalVisibleRect(visibleRect);
            if (visible || varible2) {
                isScreenVisible = true;
            }
        }
        return isScreenVisible;
    }

    /**
     * View是否在屏幕范围内
     * @param view
     * @return
     */
    public static boolean onScreenArea(View view) {
        // Only this view's own visibility flag is checked, not its ancestors'; ancestor clipping
        // is checked through the global visible rect.
        if (view != null && view.getVisibility() == View.VISIBLE && view.getGlobalVisibleRect(new Rect())) {
            // A local array is needed because this method is static and cannot use the location
            // field.
            int location[] = new int[2];
            view.getLocationOnScreen(location);

            int viewHeight = 0;
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // A fixed layout height is used when set; MATCH_PARENT and WRAP_CONTENT are negative,
            // so those cases fall back to the measured height.
            if (params != null && params.height >= 0) {
                viewHeight = params.height;
            } else {
                viewHeight = view.getHeight();
            }

            // Asks BaseInfoUtils for the screen size only while its cached height is not yet
            // positive.
            if (BaseInfoUtils.mScreenHeight <= 0) {
                BaseInfoUtils.getScreenSize();
            }

            // Example with screen height 1920: top at y=300 passes the first test; top at y=-200
            // with height 500 passes the second since -200+500 > 0; top at y=0 passes the second
            // if its height is positive; top at y=2000 fails both.
            if (location[1] > 0 && location[1] - BaseInfoUtils.mScreenHeight < 0){
                return true;
            } else if (viewHeight + location[1] > 0 && location[1] <=0 ) {

                return true;
            }
        }
        return false;
    }


    /**
     * Runs a pass and then queues the next one, so passes continue until stopTrack removes the
     * pending message; returning false lets the plain Handler's own empty handleMessage run too.
     */
    private class HandlerCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            uploadEvent();
            mHandler.sendEmptyMessageDelayed(MSG_UPLOAD, CHECK_INTERVAL);
            return false;
        }
    }
}
