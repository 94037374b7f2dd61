/*
 * Relays analytics callbacks to EventSDK. Page starts, timed pages and detail events each first
 * push the cached longitude and latitude as strings, so the SDK records the location current at
 * that moment. Page ends send only the name. Each callback does nothing when its key string
 * (pageName, or appName for details) is null or empty.
 */
package cn.prilafen.android.general.tracker;

import android.content.Context;
import android.text.TextUtils;

import cn.prilafen.android.event.EventSDK;
import cn.prilafen.android.lib.base.analytics.TraceListener;
import cn.prilafen.android.lib.base.location.cache.LocationCache;

public class EventSdkTracker implements TraceListener {
    @Override
    public void onEvent(Context context, int pageId, String pageName, String appName, String channelId, String deviceId, String osVersion, String ext) {
        if (!TextUtils.isEmpty(pageName)) {
            EventSDK.updateLocation(String.valueOf(LocationCache.longitude), String.valueOf(LocationCache.latitude));
            EventSDK.getInstance().onPageStart(pageName, appName, channelId, deviceId, osVersion, ext);
        }
    }

    @Override
    public void onPage(Context context, String pageName) {
        if (!TextUtils.isEmpty(pageName)) {
            EventSDK.getInstance().onPageEnd(pageName);
        }
    }

    @Override
    public void onDuration(Context context, String pageName, String appName, String channelId, String deviceId, String osVersion, String ext, long duration) {
        // Like onEvent, but duration goes to trackPage instead of starting a page.
        if (!TextUtils.isEmpty(pageName)) {
            EventSDK.updateLocation(String.valueOf(LocationCache.longitude), String.valueOf(LocationCache.latitude));
            EventSDK.getInstance().trackPage(pageName, appName, channelId, deviceId, osVersion, ext, duration);
        }
    }

    @Override
    public void onDetail(Context context, int eventType, String appName, int version, String eventName, int count, String channelId, String deviceId, boolean isTracePage) {
        if (!TextUtils.isEmpty(appName)) {
            EventSDK.updateLocation(String.valueOf(LocationCache.longitude), String.valueOf(LocationCache.latitude));
            EventSDK.getInstance().sendEvent(appName, version, eventName, count, channelId, deviceId);
        }
    }
}
