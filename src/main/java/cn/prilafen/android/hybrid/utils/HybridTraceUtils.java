/*
 * Routes analytics calls to StatService and, for ids starting with "101", also to EventSDK, with
 * an optional debug mirror. When the login flag is set and isShowToast is on, event and page calls
 * also send a timestamped line to TripSessionTrace, and some show a toast. Those branches format
 * with dateFormat, which only init creates, so init must have run while the login flag was true
 * before isShowToast is turned on. packageManageEvent builds an id and hands it to sendClickEvent;
 * sendClickEventNow does the same routing without the debug mirror.
 */
package cn.prilafen.android.hybrid.utils;

import android.text.TextUtils;
import android.widget.Toast;

import cn.prilafen.android.event.EventSDK;
import cn.prilafen.android.hybrid.trace.H5PackageTraceData;
import cn.prilafen.android.hybrid.trace.TripSessionTrace;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.location.cache.LocationCache;

import com.baidu.mobstat.StatService;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @Description: 埋点相关的工具类
 */
public class HybridTraceUtils {

    /**
     * Prefix that packageManageEvent passes; for ids not starting with "101" it is concatenated in
     * front of the id, so 17 and "abc" become "17abc".
     */
    public static final int TRIP_BIZ = 17;
    /**
     * Debug switch, read together with the login flag; it is off by default.
     */
    private static boolean isShowToast = false;
    private static SimpleDateFormat dateFormat;


    public static boolean isIsShowToast() {
        return isShowToast;
    }

    public static void setIsShowToast(boolean isShowToast) {
        HybridTraceUtils.isShowToast = isShowToast;
    }

    /**
     * dateFormat stays null unless the login flag is true when this runs.
     */
    public static void init(){
        if(BaseConfig.getLoginFlag()){
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    }

    /**
     * 事件埋点入口
     * @param eventId       事件ID
     * @param eventLabel    事件Label
     * @param prefix        非101开头事件ID的前缀
     * @param params        自定义参数
     */
    public static void sendClickEvent(String eventId, String eventLabel,
                               int prefix, String params) {
        // Null or empty ids are dropped before any reporting.
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        if(BaseConfig.getLoginFlag() && isIsShowToast()){
            String content = String.format("事件统计[eventId = %s, eventLabel = %s] params=%s\n", eventId, eventLabel, params);
            TripSessionTrace.sendEvent(String.format("[%s] 事件统计[eventId = %s, eventLabel = %s]", dateFormat.format(new Date()), eventId, eventLabel), params);
            Utils.showToast(BaseConfig.getAppContext(), content, Toast.LENGTH_LONG);
        }
        // Ids starting with "101" go unchanged to both EventSDK and StatService; all others go
        // only to StatService with the numeric prefix prepended. params is a JSON string that is
        // converted to a map for StatService.
        if (eventId.startsWith("101")) {
            EventSDK.getInstance().sendEvent(eventId, 2, eventLabel,
                    0, params, "");
            StatService.onEvent(BaseConfig.getAppContext(), eventId, eventLabel, 1, JsonUtils.jsonToMap(params));
        } else {
            StatService.onEvent(BaseConfig.getAppContext(),prefix + eventId , eventLabel, 1,JsonUtils.jsonToMap( params));
        }
    }

    /**
     * 拼装pageId
     *
     * @param modeId       原写死字段
     * @param pageId       事件id
     * @param pageName     事件name
     * @param customParams 自定义参数
     */
    public static void packageManageEvent(String modeId, String pageId, String pageName, String customParams) {
        // The id is Constants.MODE_ID, modeId and pageId joined as strings, pageName becomes the
        // label, and TRIP_BIZ is the prefix used when the id does not start with "101".
        String newEventId = Constants.MODE_ID + modeId + pageId;
        sendClickEvent(newEventId, pageName, TRIP_BIZ, customParams);
    }

    public static void h5UpdateEvent(H5PackageTraceData data, String params) {
        // Requires a non-null data with a non-empty code; the code and label are sent as they are,
        // with no prefix and no EventSDK call.
        if (data == null || TextUtils.isEmpty(data.code)) {
            return;
        }
        if(BaseConfig.getLoginFlag() && isIsShowToast()) {
            TripSessionTrace.sendEvent(String.format("[%s] 事件统计[eventId = %s, eventLabel = %s]", dateFormat.format(new Date()), data.code, data.label), params);
        }
        StatService.onEvent(BaseConfig.getAppContext(), data.code, data.label, 1, JsonUtils.jsonToMap(params));
    }

    public static void sendClickEventNow(String eventId, String eventLabel,
                                          int prefix, String params) {
        // Same routing as sendClickEvent, but without the debug trace and toast.
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        if (eventId.startsWith("101")) {
            EventSDK.getInstance().sendEvent(eventId, 2, eventLabel,
                    0, params, "");
            StatService.onEvent(BaseConfig.getAppContext(), eventId, eventLabel, 1, JsonUtils.jsonToMap(params));
        } else {
            StatService.onEvent(BaseConfig.getAppContext(), prefix + eventId, eventLabel, 1, JsonUtils.jsonToMap(params));
        }
    }

    /**
     * 触发页面开始
     *
     * @param pageId   统计页面ID .
     * @param pageName 统计页面名称 .
     */
    public static void onPageStart(String pageId, String pageName, int modeId) {
        if(BaseConfig.getLoginFlag() && isIsShowToast()){
            String content = String.format("页面统计 [pageId = %s, pageName = %s]\n", pageId, pageName);
            TripSessionTrace.sendEvent(String.format("[%s] 页面统计[(开始) pageId = %s, pageName = %s]", dateFormat.format(new Date()), pageId, pageName), "");
            Utils.showToast(BaseConfig.getAppContext(), content, Toast.LENGTH_LONG);
        }
        // StatService is keyed by pageName on every call, while EventSDK is used only for "101"
        // ids and has the cached location refreshed first. pageId must be non-null, because
        // startsWith is called on it.
        StatService.onPageStart(BaseConfig.getAppContext(), pageName);
        if (pageId.startsWith("101")) {
            EventSDK.updateLocation(String.valueOf(LocationCache.longitude), String.valueOf(LocationCache.latitude));
            EventSDK.getInstance().onPageStart(pageId, pageName);
        }
    }

    /**
     * 手动统计页面
     *
     * @param pageId   统计页面ID .
     * @param pageName 统计页面名称 .
     */
    public static void onPageEnd(String pageId, String pageName) {
        if(BaseConfig.getLoginFlag() && isIsShowToast()){
            TripSessionTrace.sendEvent(String.format("[%s] 页面统计[(结束) pageId = %s, pageName = %s]", dateFormat.format(new Date()), pageId, pageName), "");
        }
        // Mirrors onPageStart: StatService ends by pageName, and EventSDK ends by pageId only,
        // again only for "101" ids and after refreshing the cached location.
        StatService.onPageEnd(BaseConfig.getAppContext(), pageName);
        if (pageId.startsWith("101")) {
            EventSDK.updateLocation(String.valueOf(LocationCache.longitude), String.valueOf(LocationCache.latitude));
            EventSDK.getInstance().onPageEnd(pageId);
        }
    }
}
