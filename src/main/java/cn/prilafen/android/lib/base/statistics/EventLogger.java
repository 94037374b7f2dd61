package cn.prilafen.android.lib.base.statistics;

import org.json.JSONObject;

import java.util.Map;

import cn.prilafen.android.event.EventSDK;

/**
 * 业务事件打点
 */
public class EventLogger {

    public static void logEvent(String eventId, Map<String, String> params) {
        EventSDK.getInstance().sendEvent(eventId, params == null ? "" : new JSONObject(params).toString());
    }
}
