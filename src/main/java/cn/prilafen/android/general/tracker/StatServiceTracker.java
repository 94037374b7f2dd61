package cn.prilafen.android.general.tracker;

import android.content.Context;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.analytics.TraceListener;

import com.baidu.mobstat.StatService;

public class StatServiceTracker implements TraceListener {
    public void onPageStart(Context context, int pageId, String pageName, String appName, String channelId, String deviceId, String osVersion, String ext) {
        if (!TextUtils.isEmpty(pageName)) {
            StatService.onPageStart(context, pageName);
        }
    }

    public void onPageEnd(Context context, String pageName) {
        if (!TextUtils.isEmpty(pageName)) {
            StatService.onPageEnd(context, pageName);
        }
    }

    public void onPageTrack(Context context, String pageName, String appName, String channelId, String deviceId, String osVersion, String ext, long duration) { }

    public void onEvent(Context context, int eventType, String appName, int version, String eventName, int count, String channelId, String deviceId, boolean isTracePage) {
        if (!TextUtils.isEmpty(appName)) {
            StatService.onEvent(context, appName, eventName);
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
