/*
 * Reports click events and page start/end to analytics, routing by id prefix: ids beginning "101"
 * or "201" go to EventSDK, others go to Baidu StatService, and trackEvent also sends the prefixed
 * ids to StatService. When the trace toast flag is on, each call is echoed to TripSessionTrace
 * with a timestamp; events and page ends also need the login flag for this. Events and page starts
 * are shown as a toast as well. The shared date formatter is the only class state.
 */
package cn.prilafen.android.tripbaselib.stat;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.prilafen.android.event.EventSDK;
import cn.prilafen.android.hybrid.trace.TripSessionTrace;
import cn.prilafen.android.hybrid.utils.HybridTraceUtils;
import cn.prilafen.android.hybrid.utils.Utils;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.location.cache.LocationCache;

import com.baidu.mobstat.StatService;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StatTracker {
    /**
     * Formats the current time as the bracketed prefix of every TripSessionTrace message.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Does nothing, so no call order is needed before tracking.
     */
    public static void init(Context appContext) {}

    public static void trackEvent(String eventId, String eventLabel, String eventValue) {
        // An empty or null event id sends nothing to any backend or trace.
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        if (BaseConfig.getLoginFlag() && HybridTraceUtils.isIsShowToast()) {
            String temp = String.format("事件统计[eventId=%s,eventLabel=%s] params=%s\n",eventId,eventLabel,eventValue);
            TripSessionTrace.sendEvent                  (String.format("[%s] 事件统计[eventId = %s, eventLabel = %s]",
                            dateFormat.format(new Date()), eventId, eventLabel),
                    eventValue);
            Utils.showToast(BaseConfig.getAppContext(), String.format("点击事件[eventId=%s,eventLabel=%s] params=%s",eventId,eventLabel,eventValue), Toast.LENGTH_SHORT);
        }
        // Example: "101005" goes to EventSDK as type 2 with value 0 and also to StatService, while
        // "301005" goes to StatService only. eventValue is passed raw to EventSDK but parsed by
        // JsonUtils.parseParams into StatService attributes.
        if (eventId.startsWith("101") || eventId.startsWith("201")) {
            EventSDK.getInstance().sendEvent(eventId, 2, eventLabel, 0, eventValue, "");
            // 同时统计到百度
            StatService.onEvent(BaseConfig.getAppContext(), eventId, eventLabel, 1, JsonUtils.parseParams(eventValue));
        } else {
            // 默认百度SDK
            StatService.onEvent(BaseConfig.getAppContext(), eventId, eventLabel, 1, JsonUtils.parseParams(eventValue));
        }
    }

    public static void trackPageStart(String pageId, String pageName, int lineId) {
        if (HybridTraceUtils.isIsShowToast()) {
            String temp = String.format("页面统计[pageId=%s,pageName=%s]\n",pageId,pageName);
            TripSessionTrace.sendEvent(String.format("[%s] 页面统计[(开始) pageId = %s, pageName = %s]",
                            dateFormat.format(new Date()), pageId, pageName),
                    "");
            Utils.showToast(BaseConfig.getAppContext(), String.format("页面统计[pageId=%s,pageName=%s]",pageId,pageName), Toast.LENGTH_SHORT);

        }
        // pageId must be non-null here even when the debug branch is skipped. Matching ids refresh
        // EventSDK with the LocationCache coordinates before starting the page; other ids start a
        // StatService page keyed by pageName.
        if (pageId.startsWith("101") || pageId.startsWith("201")) {
            EventSDK.updateLocation(String.valueOf(LocationCache.longitude), String.valueOf(LocationCache.latitude));
            EventSDK.getInstance().onPageStart(pageId, pageName);
        } else {
            StatService.onPageStart(BaseConfig.getAppContext(), pageName);
        }
    }

    public static void trackPageEnd(String pageId, String pageName) {
        if (BaseConfig.getLoginFlag() && HybridTraceUtils.isIsShowToast()) {
            TripSessionTrace.sendEvent(String.format("[%s] 页面统计[(结束) pageId = %s, pageName = %s]",
                            dateFormat.format(new Date()), pageId, pageName),
                    "");
        }
        // EventSDK ends the page by pageId while StatService ends it by pageName, so callers
        // should reuse the values they passed to trackPageStart.
        if (pageId.startsWith("101") || pageId.startsWith("201")) {
            EventSDK.updateLocation(String.valueOf(LocationCache.longitude), String.valueOf(LocationCache.latitude));
            EventSDK.getInstance().onPageEnd(pageId);
        } else {
            StatService.onPageEnd(BaseConfig.getAppContext(), pageName);
        }
    }

}
