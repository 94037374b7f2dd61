package cn.prilafen.android.general.tracker;

import android.content.Context;
import android.text.TextUtils;

import cn.prilafen.android.event.EventSDK;
import cn.prilafen.android.lib.base.analytics.TraceListener;
import cn.prilafen.android.lib.base.location.cache.LocationCache;

public class EventSdkTracker implements TraceListener {
    public void onPageStart(Context context, int pageId, String pageName, String appName, String channelId, String deviceId, String osVersion, String ext) {
        if (!TextUtils.isEmpty(pageName)) {
            EventSDK.updateLocation(String.valueOf(LocationCache.longitude), String.valueOf(LocationCache.latitude));
            EventSDK.getInstance().onPageStart(pageName, appName, channelId, deviceId, osVersion, ext);
        }
    }

    public void onPageEnd(Context context, String pageName) {
        if (!TextUtils.isEmpty(pageName)) {
            EventSDK.getInstance().onPageEnd(pageName);
        }
    }

    public void onPageTrack(Context context, String pageName, String appName, String channelId, String deviceId, String osVersion, String ext, long duration) {
        if (!TextUtils.isEmpty(pageName)) {
            EventSDK.updateLocation(String.valueOf(LocationCache.longitude), String.valueOf(LocationCache.latitude));
            EventSDK.getInstance().trackPage(pageName, appName, channelId, deviceId, osVersion, ext, duration);
        }
    }

    public void onEvent(Context context, int eventType, String appName, int version, String eventName, int count, String channelId, String deviceId, boolean isTracePage) {
        if (!TextUtils.isEmpty(appName)) {
            EventSDK.updateLocation(String.valueOf(LocationCache.longitude), String.valueOf(LocationCache.latitude));
            EventSDK.getInstance().sendEvent(appName, version, eventName, count, channelId, deviceId);
        }
    }

    // TraceListener, as TraceManager calls it, forwarded to the methods above.
    @Override
    public void onDetail(Context context, int requestCode, String eventName, int num, String label, int errorCode, String errorMessage, String extra, boolean success) { }

    @Override
    public void onEvent(Context context, int requestCode, String event, String category, String action, String label, String value, String extra) {
        onEvent(context, requestCode, event, requestCode, label, 0, value, extra, false);
    }

    @Override
    public void onPage(Context context, String pageName) {
        onPageStart(context, 0, pageName, "", "", "", "", "");
    }

    @Override
    public void onDuration(Context context, String eventName, String label, String page, String spm, String scm, String extra, long time) {
        onPageTrack(context, page, "", label, spm, scm, extra, time);
    }
}
