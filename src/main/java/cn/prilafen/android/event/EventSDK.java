/*
 * Entry point for tracking. init stores the config, passes app name and channel to BaseInfoUtils,
 * picks the upload URL, starts the dispatcher's delayed upload and caches the screen size. The
 * sendEvent overloads update the spm/scp state and queue an EventInfo with EventDispatcher, while
 * sendEventNow uploads one event at once after init. Pages use two structures: mPageArray holds
 * each open PageInfo between onPageStart and onPageEnd, and mPageStack keeps page order to fill in
 * a missing referrer. The static setEventParams helpers tag views so AutoExposureUtils and the
 * click delegate can report them.
 */
package cn.prilafen.android.event;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;

import cn.prilafen.android.event.dispatch.EventDispatcher;
import cn.prilafen.android.event.model.EventInfo;
import cn.prilafen.android.event.model.PageInfo;
import cn.prilafen.android.event.utils.BaseInfoUtils;
import cn.prilafen.android.event.utils.EventInfoUtils;
import cn.prilafen.android.event.utils.EventLogUtils;
import cn.prilafen.android.event.utils.HttpUtils;

import java.util.Stack;

public class EventSDK {

    private static EventSDK sInstance;
    private EventConfig mConfig;
    /**
     * Static; set true by the first init with a non-null config and never reset here; sendEventNow
     * reads it.
     */
    private static boolean mInitOK = false;
    /**
     * Keyed by pageId.hashCode(), so ids with the same hash share a slot and a later onPageStart
     * replaces the earlier entry.
     */
    private SparseArray<PageInfo> mPageArray = new SparseArray<>();

    private static String sCampaignId;

    /**
     * Defaults until init reads the display; getScreenSize stores the shorter side as width.
     */
    public static int sScrrenWidth = 720;
    public static int sScrrenHeight = 1280;

    /**
     * 当前页面的层级，当form内容为空时，使用此做form的内容
     * 注意调用pop和push操作
     */
    private Stack<PageInfo> mPageStack = new Stack<>();

    private EventSDK() {

    }

    public static EventSDK getInstance() {
        if (sInstance == null) {
            synchronized (EventSDK.class) {
                if (sInstance == null) {
                    sInstance = new EventSDK();
                }
            }
        }
        return sInstance;
    }

    public void init(EventConfig config) {
        // A null config returns early, leaving mInitOK false and the getters on their defaults.
        if (config == null) {
            EventLogUtils.e("config must not be null");
            return;
        }

        mConfig = config;
        BaseInfoUtils.updateAppName(appName());
        BaseInfoUtils.updateChannel(getChannel());
        // Copies the batch size into the shared constant so code reading EventConstant sees the
        // configured value.
        EventConstant.MAX_SINGLE_UPLOAD_SIZE = getMaxUpload();
        mInitOK = true;
        // URL choice in priority order: product id in the debug or release template, then a custom
        // URL, then the debug default in debug mode; with none of these no URL call is made here.
        // Example: product id 7 in release mode fills 7 into the release template.
        if (mConfig.getProductId() != null) {
            String url = String.format(isDebug() ? EventConstant.EVENT_URL_DEBUG_FORMAT : EventConstant.EVENT_URL_FORMAT, mConfig.getProductId());
            HttpUtils.setRequestUrl(url);
        } else if (!TextUtils.isEmpty(mConfig.getCustomUrl())){
            HttpUtils.setRequestUrl(mConfig.getCustomUrl());
        } else if (isDebug()) {
            HttpUtils.updateUrl(true);
        }
        // Starts the dispatcher's delayed upload only after the endpoint has been chosen above.
        EventDispatcher.getInstance().delayUploadEvent();
        // A null context in the config leaves the default 720x1280.
        getScreenSize(config.getContext());
    }

    /**
     * 事件埋点的内容
     * @param eventId
     */
    public void sendEvent(String eventId, String attr) {
        // This overload records a CLICK with value 0 and empty attributes and scm.
        EventInfoUtils.updateSpmAndScp(eventId, "");
        EventInfo eventInfo = EventInfoUtils.buildEventInfo(eventId, EventConstant.EventType.CLICK, attr, 0 , "", "");
        EventDispatcher.getInstance().addEvent(eventInfo);
    }

    /**
     *
     * @param eventId
     * @param eventType
     *          点击事件的类型 {@link EventConstant.EventType}
     */
    public void sendEvent(String eventId, int eventType, String attr) {
        EventInfoUtils.updateSpmAndScp(eventId, "");
        EventInfo eventInfo = EventInfoUtils.buildEventInfo(eventId, eventType, attr, 0 , "", "");
        EventDispatcher.getInstance().addEvent(eventInfo);
    }

    public void sendEvent(String eventId, int eventType, String attr, String attributes) {
        EventInfoUtils.updateSpmAndScp(eventId, "");
        EventInfo eventInfo = EventInfoUtils.buildEventInfo(eventId, eventType, attr, 0 , attributes, "");
        EventDispatcher.getInstance().addEvent(eventInfo);
    }
    public void sendEvent(String eventId, int eventType, String attr, int value, String attributes) {
        EventInfoUtils.updateSpmAndScp(eventId, "");
        EventInfo eventInfo = EventInfoUtils.buildEventInfo(eventId, eventType, attr, value , attributes, "");
        EventDispatcher.getInstance().addEvent(eventInfo);
    }

    public void sendEvent(String eventId, int eventType, String attr, int value, String attributes, String scm) {
        EventInfoUtils.updateSpmAndScp(eventId, scm);
        EventInfo eventInfo = EventInfoUtils.buildEventInfo(eventId, eventType , attr, value, attributes, scm);
        EventDispatcher.getInstance().addEvent(eventInfo);
    }

    public void sendEventNow(String eventId, int eventType, String attr, int value, String attributes, String scm) {
        // Before init the event is queued through sendEvent instead of uploaded at once.
        if (!mInitOK) {
            sendEvent(eventId, eventType, attr, value, attributes, scm);
        } else {
            EventInfoUtils.updateSpmAndScp(eventId, scm);
            EventInfo eventInfo = EventInfoUtils.buildEventInfo(eventId, eventType , attr, value, attributes, scm);
            EventDispatcher.getInstance().uploadSingleEvent(eventInfo);
        }
    }

    public void onPageStart(String pageId, String pageName) {
        // The referrer spm and scm default to the last values held by EventInfoUtils, which the
        // sendEvent calls update.
        onPageStart(pageId, pageName, EventInfoUtils.getLastSpm(), EventInfoUtils.getLastScm(), "");
    }

    public void onPageStart(String pageId, String pageName, String attr) {
        onPageStart(pageId, pageName, "", "", attr);
    }

    public void onPageStart(String pageId, String pageName, String spm, String scm, String attr) {
        onPageStart(pageId, "", pageName, spm, scm, attr);
    }

    public void onPageStart(String pageId, String url, String pageName, String spm, String scm, String attr) {
        // spm is passed twice, as referrerId and as spm, so the referrer is taken from the page
        // stack only when spm is empty.
        onPageStart(pageId, url, pageName, spm, spm, scm, attr);
    }

    public void onPageStart(String pageId, String url, String pageName, String referrerId, String spm, String scm, String attr) {
        // Ids rejected by EventInfoUtils.isPageId are ignored, here and in onPageEnd.
        if (!EventInfoUtils.isPageId(pageId)) {
            return;
        }
        String refer = referrerId;
        // Example: the top page has an empty pageId and url "a/b", so a page started with no
        // referrer gets "a/b" as its referrer.
        if (TextUtils.isEmpty(referrerId) && !mPageStack.empty()) {
            //未指定referrerId时，取栈顶页面的pageId，没有pageId则取其url
            PageInfo pageInfo = mPageStack.peek();
            if (pageInfo != null) {
                refer = !TextUtils.isEmpty(pageInfo.pageId) ? pageInfo.pageId : pageInfo.url;
            }
        }
        // The start time goes in as the last argument; onPageEnd treats pageInfo.duration as that
        // start time and replaces it with the elapsed milliseconds.
        PageInfo pageInfo = EventInfoUtils.buildPageInfo(pageId, pageName, url, refer, spm, scm, attr, System.currentTimeMillis());
        pushPageStack(pageInfo);
        mPageArray.put(pageId.hashCode(), pageInfo);
    }

    public void onPageEnd(String pageId) {
        if (!EventInfoUtils.isPageId(pageId)) {
            return;
        }
        PageInfo pageInfo = mPageArray.get(pageId.hashCode());
        if (pageInfo != null) {
            long currentTime = System.currentTimeMillis();
            // Example: started at 1000 ms and ended at 4500 ms gives 3500; if the clock went
            // backwards the negative result is stored as 0.
            long duration = currentTime - pageInfo.duration;
            pageInfo.duration = duration >= 0 ? duration : 0;
            EventDispatcher.getInstance().addPage(pageInfo);
            // After removal a second onPageEnd for the same id does nothing until the page is
            // started again.
            mPageArray.remove(pageId.hashCode());
        }
    }

    public void trackPage(String pageId, String url, String pageName, String referrerId, String spm, String scm, long duration) {
        trackPage(pageId, url, pageName, referrerId, spm, scm, "", duration);
    }

    public void trackPage(String pageId, String url, String pageName, String referrerId, String spm, String scm, String attr, long duration) {
        // Passes 0 as the start time and then sets the given duration, so the page goes straight
        // to the dispatcher without onPageStart or onPageEnd.
        PageInfo pageInfo = EventInfoUtils.buildPageInfo(pageId, pageName, url, referrerId, spm, scm, attr, 0L);
        pageInfo.duration = duration;
        pushPageStack(pageInfo);
        EventDispatcher.getInstance().addPage(pageInfo);
    }

    /**
     * A page already on the stack (by equals) has every page above it popped, so it becomes the
     * top again; a new page is pushed. Example: stack A, B, C and A pushed again leaves only A.
     */
    private synchronized void pushPageStack(PageInfo pageInfo) {
        if (pageInfo != null) {
            if (mPageStack.contains(pageInfo)) {
                PageInfo top = mPageStack.peek();
                while (!pageInfo.equals(top)) {
                    mPageStack.pop();
                    top = mPageStack.peek();
                }
            } else {
                mPageStack.push(pageInfo);
            }
        }
    }
    private synchronized void popPageStack() {
        mPageStack.pop();
    }

    public Context getContext() {
        return mConfig != null ? mConfig.getContext() : null;
    }

    public boolean isDebug() {
        return mConfig != null ? mConfig.isDebug() : false;
    }

    public String appName() {
        return mConfig != null ? mConfig.getAppName() : "";
    }

    public long getInterval() {
        // Converts the configured seconds to milliseconds; 10000 ms without a config.
        return mConfig == null ? 10000L : mConfig.getInterval() * 1000;
    }

    public String getChannel() {
        return mConfig == null ? "" : mConfig.getChannel();
    }

    public String getAppId() {
        return mConfig == null ? "" : mConfig.getAppId();
    }

    public int getMaxUpload() {
        // Before init this returns the shared constant.
        return mConfig == null ? EventConstant.MAX_SINGLE_UPLOAD_SIZE : mConfig.getMaxUpload();
    }

    public static void updateUserInfo(String userId, String userAccount, String token) {
        BaseInfoUtils.setUserId(userId);
        BaseInfoUtils.setUserAccount(userAccount);
        BaseInfoUtils.setUserToken(token);
    }

    public static void updateFinger(String finger) {
        BaseInfoUtils.updateFinger(finger);
    }

    public static void updateLocation(String longitude, String latitude) {
        // The arguments reach BaseInfoUtils in latitude, longitude order, the reverse of this
        // method's parameters.
        BaseInfoUtils.updateLocation(latitude, longitude);
    }

    public static void updateTraceId(String traceId) {
        BaseInfoUtils.updateTraceId(traceId);
    }

    public static boolean isInitOk() {
        return mInitOK;
    }

    /**
     * Also set by the click delegate when a clicked view carries the campaign tag.
     */
    public static void setCampainId(String key) {
        sCampaignId = key;
    }

    public static String getCampainId() {
        return sCampaignId;
    }

    public static void updateServerHost(String host) {
        // Null or empty hosts are ignored.
        if (!TextUtils.isEmpty(host)) {
            HttpUtils.updateHost(host);
        }
    }

    public static void setEventParams(View view, String eventId) {
        setEventParams(view, eventId, "");
    }

    public static void setEventParams(View view, String eventId, String scm) {
        setEventParams(view, eventId, scm, "");
    }

    public static void setEventParams(View view, String eventId, String scm, String attributes) {
        setEventParams(view, eventId, "", scm, attributes);
    }

    public static void setEventParams(View view, String eventId, String name, String scm, String attributes) {
        setEventParams(view, eventId, name, scm, attributes, false);
    }

    /**
     * The id tag is set even when eventId is empty or null; an empty name, scm or attributes value
     * leaves any earlier tag of that key in place, and the campaign tag is only ever set to true
     * here.
     */
    public static void setEventParams(View view, String eventId, String name, String scm, String attributes, boolean isCampaign) {
        if (view != null) {
            if (isCampaign) {
                view.setTag(R.id.event_item_campaign, true);
            }
            view.setTag(R.id.event_item_id, eventId);
            if (!TextUtils.isEmpty(name)) {
                view.setTag(R.id.event_item_name, name);
            }
            if (!TextUtils.isEmpty(scm)) {
                view.setTag(R.id.event_item_scm, scm);
            }
            if (!TextUtils.isEmpty(attributes)) {
                view.setTag(R.id.event_item_attributes, attributes);
            }
        }
    }

    public static void setCampaign(View view) {
        if (view != null) {
            view.setTag(R.id.event_item_campaign, true);
        }
    }

    private void getScreenSize(Context context) {
        if (context != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Example: a landscape 1920x1080 display stores width 1080 and height 1920, so width
            // is the shorter side in either orientation.
            if (dm.widthPixels > dm.heightPixels) {
                sScrrenHeight = dm.widthPixels;
                sScrrenWidth = dm.heightPixels;
            } else {
                sScrrenWidth = dm.widthPixels;
                sScrrenHeight = dm.heightPixels;
            }
        }
    }
}
