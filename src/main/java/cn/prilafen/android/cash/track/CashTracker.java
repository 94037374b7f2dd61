package cn.prilafen.android.cash.track;

import android.content.Context;
import android.text.TextUtils;

import cn.prilafen.android.cash.net.log.CashLogger;
import cn.prilafen.android.lib.base.analytics.StatHelper;

/**
 * The cashier's tracking points (event id and name, sometimes JSON params), handed to the app's
 * StatHelper. Points without an id are not sent. With debug on, each point is also logged.
 */
public class CashTracker {

    private static final String TAG = "CashTracker";
    private static boolean debugEnabled = false;

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void track(Context context, String eventId, String eventName) {
        send(eventId, eventName, null);
    }

    public static void onEvent(Context context, String eventId, String eventName) {
        send(eventId, eventName, null);
    }

    public static void trackEvent(Context context, String eventId, String eventName) {
        send(eventId, eventName, null);
    }

    public static void trackClick(Context context, String eventId, String eventName) {
        send(eventId, eventName, null);
    }

    public static void trackExposure(Context context, String eventId, String eventName) {
        send(eventId, eventName, null);
    }

    public static void onEventWithParams(Context context, String eventId, String eventName, String params) {
        send(eventId, eventName, params);
    }

    public static void trackEventWithParams(Context context, String eventId, String eventName, String params) {
        send(eventId, eventName, params);
    }

    private static void send(String eventId, String eventName, String params) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        if (params == null) {
            StatHelper.trackEventTyped(eventId, eventName);
        } else {
            StatHelper.trackEventValued(eventId, params, eventName);
        }
        if (debugEnabled) {
            CashLogger.log(TAG, eventId + " " + eventName + (params == null ? "" : " " + params));
        }
    }
}
