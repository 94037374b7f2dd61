/*
 * Static analytics facade that fans each call out to Baidu's StatService and to EventSDK. init
 * must run first, because every StatService call and the debug Toast use the stored context. Most
 * event overloads funnel into sendEvent2, which drops calls with an empty event type, reports the
 * type to StatService through trackEvent and hands the full tuple to EventSDK. Page methods
 * forward to StatService.onPageStart/onPageEnd and to EventSDK, refreshing EventSDK's location
 * from LocationCache first; the seven-argument trackPageStart also keeps the page IDs that
 * getCurrentPage and getLastPage return.
 */
package cn.prilafen.android.lib.base.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.prilafen.android.event.EventSDK;
import cn.prilafen.android.event.utils.EventInfoUtils;
import cn.prilafen.android.lib.base.location.cache.LocationCache;

import com.baidu.mobstat.StatService;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 打点事件统一方法
 */
@NBSInstrumented
public class StatHelper {

	/**
	 * When true, trackEvent also shows each event ID in a Toast; set by init or setDebugEnabled.
	 */
	private static boolean debugEnabled = false;
	/**
	 * Context passed to every StatService call and to the debug Toast; null until init runs.
	 */
	private static Context context;
	/**
	 * Shifted only by the seven-argument trackPageStart: each accepted call moves currentPage into
	 * lastPage and stores the new ID, so after pages A then B, lastPage is A and currentPage is B.
	 * Both start empty.
	 */
	private static String lastPage = "";
	private static String currentPage = "";

	/**
	 * Must be called before any tracking method; calling it again replaces both the debug flag and
	 * the context.
	 */
	public static void init(boolean debugEnabled, Context context) {
		StatHelper.debugEnabled = debugEnabled;
		StatHelper.context = context;
	}

	/**
	 * 统计指定的事件
	 * 
	 * @param eventID
	 *            事件ID
	 */
	public static void trackEvent(String eventID) {
		// This is the only StatService.onEvent call in the class, so every sendEvent2 path reports
		// here with an empty label.
		StatService.onEvent(context, eventID, "");//百度
		if (debugEnabled) {
			Toast.makeText(context, eventID, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * @param pageID
	 *            页面ID
	 * @param pageName
	 *            页面名称
	 */
	public static void trackEventPage(String pageID, String pageName) {
		trackEventCounted(pageID, pageName, 9);
	}

	/**
	 * @param pageID
	 *            页面ID
	 * @param pageName
	 *            页面名称
	 */
	public static void trackEventCounted(String pageID, String pageName, int f) {
		// A null or empty pageID is dropped; otherwise it goes to StatService as an ordinary
		// event, not as a page view.
		if(!TextUtils.isEmpty(pageID)){
			trackEvent(pageID);
		}
	}

	/**
	 * 页面开始标志
	 * 
	 * @param pageID
	 *            页面ID
	 * @param pageName
	 *            页面名称
	 */
	public static void trackPageStartIn(String pageID, String pageName, int f) {
		// Both IDs must be non-empty, but StatService receives pageName as the page; unlike the
		// seven-argument trackPageStart this neither updates lastPage/currentPage nor reaches
		// EventSDK.
		if (!TextUtils.isEmpty(pageID) && !TextUtils.isEmpty(pageName) ) {
			StatService.onPageStart(context, pageName);
		}
	}

	/**
	 * 页面结束标志
	 * 
	 * @param pageID
	 *            页面ID
	 */
	public static void trackPageEnd(String pageID) {
		// Only StatService is told; trackPageLeave also notifies EventSDK.
		if (!TextUtils.isEmpty(pageID)) {
			StatService.onPageEnd(context, pageID);
		}
	}

	/**
	 * @param eventAction
	 *            动作ID
	 * @param eventLabel
	 *            动作名称
	 */
	public static void trackEventTyped(String eventAction, String eventLabel) {
		// Type 2 is the value the click helpers below also pass; the label travels in EventSDK's
		// eventID slot.
		trackEventByType(eventAction, 2, eventLabel);
	}

	/**
	 * @param eventAction
	 *            动作ID
	 * @param value
	 *            动作名称
	 */
	public static void trackEventValued(String eventAction, String value, String label) {
		// value is sent in EventSDK's eventID slot and label in ext, with type 2.
		sendEvent2(eventAction, 2, value, 0, "", label);
	}

	/**
	 * @param eventAction
	 *            动作ID
	 * @param value
	 *            动作名称
	 */
	public static void trackEventExtra(String eventAction, String value, String label) {
		// Same mapping as trackEventValued but with type 1, the value the exposure helpers pass.
		sendEvent2(eventAction, 1, value, 0, "", label);
	}

	/**
	 * @param eventID
	 *            事件ID
	 * @param eventFlag
	 *            标签名称
	 */
	public static void trackEventWithType(String eventID, String eventFlag) {
		// eventFlag is sent in EventSDK's eventID slot, with type 1, value 0 and an empty action.
		trackEventByTypeCounted(eventID, 1, eventFlag, 0, "");
	}

	/**
	 * @param eventType
	 *            事件类型
	 * @param label
	 *            动作名称
	 */
	public static void trackEventByType(String eventType, int type, String label) {
		sendEvent2(eventType, type, label, 0, "", "");
	}

	/**
	 * @param eventType
	 *            事件类型
	 * @param eventAction
	 *            动作ID
	 * @param eventFlag
	 *            动作名称
	 */
	public static void trackEventByTypeValued(String eventType, int type,
			String eventAction, String eventFlag) {
		// Arguments shift by one slot: eventAction is sent as EventSDK's eventID and eventFlag as
		// its eventAction.
		sendEvent2(eventType, type, eventAction, 0, eventFlag, "");
	}

	/**
	 * @param eventType
	 *            事件类型
	 * @param eventID
	 *            动作ID
	 * @param eventAction
	 *            动作名称
	 * @param value
	 *            参数
	 */
	public static void trackEventByTypeCounted(String eventType, int typed,
			String eventID, int value, String eventAction) {
		sendEvent2(eventType, typed, eventID, value, eventAction, "");
	}

	/**
	 * Common sink for the event overloads: a non-empty eventType is recorded with StatService
	 * (plus the debug Toast) and then all six values go to EventSDK; a null or empty eventType
	 * sends nothing to either.
	 */
	public static void sendEvent2(String eventType, int typed, String eventID,
			int value, String eventAction, String ext){
		if(!TextUtils.isEmpty(eventType)){
			trackEvent(eventType);
			EventSDK.getInstance().sendEvent(eventType, typed, eventID, value, eventAction, ext);
		}
	}

	/**
	 * @param pageID
	 *            页面ID
	 * @param eventCategory
	 *            类型
	 * @param eventAction
	 *            动作ID
	 */
	public static void trackEventWithScm(String pageID, String eventCategory,
			String eventAction) {
		// Through trackPageValued and trackPageWithSpm this reaches trackPageStart with an empty
		// category, eventCategory as the action, eventAction as the spm and the last scm from
		// EventInfoUtils as from.
		trackPageValued(pageID, eventCategory, eventAction, getLastScm());//传入上一次scm
	}

    /**
     * 记录页面访问
     * @param pageID  页面ID
     * @param pageName  页面名称
     * @param spm spm
     * @param from  来源
     */
    public static void trackPageValued(String pageID, String pageName, String spm, String from) {
		trackPageReferred(pageID, pageName, spm, from, "");
	}

	public static void trackPageReferred(String pageID, String pageName, String spm, String from, String ext) {
		trackPageWithSpm(pageID, "", pageName, spm, from, ext);
	}

	public static void trackPageWithSpm(String pageID, String eventCategory, String eventAction, String spm, String from, String ext) {
		// The previous spm is read from EventInfoUtils at call time, not derived from lastPage.
		trackPageStart(pageID, eventCategory, eventAction, spm, getLastSpm(), from, ext);//传入上一次spm
	}

	/**
	 *
	 * @param pageID
	 * @param eventCategory
	 * @param eventAction
	 * @param spm
	 * @param lastPageSpm
	 * @param from
	 * @param ext
     */
	public static void trackPageStart(String pageID,String eventCategory,String eventAction,String spm,String lastPageSpm,String from,String ext){
		// A null or empty pageID is ignored entirely, leaving lastPage and currentPage unchanged.
		if (!TextUtils.isEmpty(pageID) ) {
			lastPage = currentPage;
			currentPage = pageID;
			StatService.onPageStart(context, pageID);//百度

			// Pushes the cached coordinates to EventSDK immediately before the page event;
			// trackPageLeave and trackPageDuration do the same.
			EventSDK.updateLocation(String.valueOf(LocationCache.longitude),//经度
					String.valueOf(LocationCache.latitude));//纬度
			EventSDK.getInstance().onPageStart(pageID,eventCategory,eventAction,spm,lastPageSpm,from,ext);//中台
		}
	}

	/**
	 *
	 * @param pageID
	 */
	public static void trackPageLeave(String pageID){
		if (!TextUtils.isEmpty(pageID)) {
			StatService.onPageEnd(context, pageID);//百度

			EventSDK.updateLocation(String.valueOf(LocationCache.longitude),//经度
					String.valueOf(LocationCache.latitude));//纬度
			EventSDK.getInstance().onPageEnd(pageID);//中台
		}

	}


	/**
	 * 记录页面访问及开始时间
	 */
	public static void trackPageDuration(String pageID, String eventCategory,String eventAction,String spm
			,String lastPageSpm,String from,String ext,long startTime) {
		// Reports only to EventSDK with the caller's start time; StatService and the
		// lastPage/currentPage history are untouched.
		if (!TextUtils.isEmpty(pageID)) {
			EventSDK.updateLocation(String.valueOf(LocationCache.longitude),//经度
					String.valueOf(LocationCache.latitude));//纬度
			EventSDK.getInstance().trackPage(pageID,eventCategory,eventAction, spm,lastPageSpm,from,ext,startTime);//中台
		}
	}

	/**
	 * 设置活动渠道id
	 * 
	 * @param cid
	 */
	public static void setCampaignId(String cid) {
		EventSDK.setCampainId(cid);
	}

	/**
	 * 活动渠道id
	 * 
	 */
	public static String getCampaignId() {
		return EventSDK.getCampainId();
	}

	/**
	 * 开启后每次统计事件都会弹出Toast显示事件ID
	 * 
	 * @param enabled
	 */
	public static void setDebugEnabled(boolean enabled) {
		debugEnabled = enabled;
	}

	/**
	 * 更新事件用户信息
	 * @param agt 
	 * @param accountNo
	 * @param shopNo
	 */
	public static void updateUserInfo(String agt,String accountNo,String shopNo){
		EventSDK.updateUserInfo(agt,accountNo,"");
	}


	public static String buildSpm(String appId,int nodeKey,int pageKey,String spm){
		StringBuilder sb = new StringBuilder(appId);
		// The two ints are added before being appended: appId "a", nodeKey 3, pageKey 4 and spm
		// "x" give "a7x".
		sb.append(nodeKey+pageKey);
		sb.append(spm);
		return sb.toString();
	}

	public static String buildScm(String streamKey,int schema,int scene){
		StringBuilder sb = new StringBuilder(streamKey);
		// schema and scene are summed first: streamKey "s", schema 1 and scene 2 give "s3".
		sb.append(schema+scene);
		return sb.toString();
	}

	public static String getLastSpm() {
		return EventInfoUtils.getLastSpm();
	}

	public static String getLastScm() {
		return EventInfoUtils.getLastScm();
	}

	/**
	 * 上一个页面ID（trackPageStart 记录）
	 */
	public static String getLastPage() {
		return lastPage;
	}

	/**
	 * 当前页面ID（trackPageStart 记录）
	 */
	public static String getCurrentPage() {
		return currentPage;
	}

	public static String buildPid(String prefix, int schema, int scene) {
		// Produces exactly the buildScm string, with prefix as the stream key.
		return buildScm(prefix, schema, scene);
	}

	/**
	 * 点击事件
	 */
	public static void trackEvent(String eventID, String label) {
		trackEventTyped(eventID, label);
	}

	public static void trackEvent(String eventID, String label, String scm) {
		sendEvent2(eventID, 2, label, 0, "", scm);
	}

	public static void trackEvent(String eventID, String params, Integer bizId) {
		// A null bizId is sent as value 0 instead of being unboxed, which would throw.
		sendEvent2(eventID, 2, params, bizId == null ? 0 : bizId, "", "");
	}

	public static void trackEvent(String eventID, int type, String label, int value, String attributes, String scm) {
		sendEvent2(eventID, type, label, value, attributes, scm);
	}

	public static void trackEventByType(String eventType, int type, String label, String ext) {
		sendEvent2(eventType, type, label, 0, "", ext);
	}

	public static void trackClick(String eventID) {
		trackEventTyped(eventID, "");
	}

	public static void trackClick(String eventID, String label) {
		trackEventTyped(eventID, label);
	}

	public static void trackClick(String eventID, String label, String scm) {
		sendEvent2(eventID, 2, label, 0, "", scm);
	}

	/**
	 * 曝光事件
	 */
	public static void trackExposure(String eventID, String label) {
		// Exposure events use type 1, while the click helpers above use type 2.
		trackEventByType(eventID, 1, label);
	}

	public static void trackExposure(String eventID, String label, String scm) {
		sendEvent2(eventID, 1, label, 0, "", scm);
	}

	public static void trackPageStart(String pageID, String pageName, Integer bizId) {
		// Empty category, spm and from, pageName as the action, and bizId as ext (empty when
		// null).
		trackPageStart(pageID, "", pageName, "", getLastSpm(), "", bizId == null ? "" : String.valueOf(bizId));
	}
}
