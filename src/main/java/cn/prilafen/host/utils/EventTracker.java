/*
 * Thin helpers for analytics: one builds a home-item click payload and logs it, and the others
 * attach parameters to a view through EventSDK.
 */
package cn.prilafen.host.utils;

import android.view.View;

import cn.prilafen.android.event.EventSDK;
import cn.prilafen.host.model.HomeItemClickParam;
import cn.prilafen.host.model.HostHomeElementInfo;

/**
 * 事件统计
 */
public class EventTracker {
    /**
     * The position is always set; each element field is copied only when it is non-null, otherwise
     * the HomeItemClickParam default is kept. The payload is sent as its toString text through
     * LogUtils.logEvent.
     */
    public static void trackHomeItemClick(String eventId, HostHomeElementInfo element, int itemPosition) {
        HomeItemClickParam param = new HomeItemClickParam();
        param.index = itemPosition;
        if (element != null) {
            if (element.recItemId != null) {
                param.recItemId = element.recItemId;
            }
            if (element.recType != null) {
                param.recType = element.recType;
            }
            if (element.trackId != null) {
                param.trackId = element.trackId;
            }
        }
        LogUtils.logEvent(eventId, param.toString());
    }

    /***
     * 设置事件参数
     */
    public static void setEventParams(View v, String params) {
        EventSDK.setEventParams(v, params);
    }

    /**
     * 设置点击事件参数
     */
    public static void setEventParamsDetailed(View v, String action, String itemIndex, boolean isScheme) {
        // The second and fifth arguments are passed as empty strings; only the action, item index
        // and scheme flag vary.
        EventSDK.setEventParams(v, "", action, itemIndex, "", isScheme);
    }
}
