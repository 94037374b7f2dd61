/*
 * Forwards page start and end and detail events to Baidu's StatService, each guarded by an
 * empty-string check on its key argument. Duration callbacks are accepted but do nothing, so only
 * the start and end calls reach the service.
 */
package cn.prilafen.android.general.tracker;

import android.content.Context;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.analytics.TraceListener;

import com.baidu.mobstat.StatService;

public class StatServiceTracker implements TraceListener {
    @Override
    public void onEvent(Context context, int pageId, String pageName, String appName, String channelId, String deviceId, String osVersion, String ext) {
        if (!TextUtils.isEmpty(pageName)) {
            StatService.onPageStart(context, pageName);
        }
    }

    @Override
    public void onPage(Context context, String pageName) {
        if (!TextUtils.isEmpty(pageName)) {
            StatService.onPageEnd(context, pageName);
        }
    }

    @Override
    public void onDuration(Context context, String pageName, String appName, String channelId, String deviceId, String osVersion, String ext, long duration) { }

    @Override
    public void onDetail(Context context, int eventType, String appName, int version, String eventName, int count, String channelId, String deviceId, boolean isTracePage) {
        if (!TextUtils.isEmpty(appName)) {
            StatService.onEvent(context, appName, eventName);
        }
    }
}
