/*
 * Reacts to two app-wide broadcasts: returning to the foreground or going to the background.
 */
package cn.prilafen.host.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.delegate.DelegateManager;

/**
 * App退出或APP进入广播接收
 */
public class AppBroadReceiver extends BroadcastReceiver {
    public AppBroadReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // For each action it logs a stat event first, then forwards the context to the app
        // delegate's resume or stop hook; any other action is ignored.
        if ("action_app_back_foreground".equals(intent.getAction())) {
            StatHelper.trackEventTyped("201080400200020000", "RETURN_APP_EVENT_ID-点击");
            DelegateManager.getInstance().getAppDelegate().onAppResume(context);
        } else if ("action_app_go_background".equals(intent.getAction())) {
            StatHelper.trackEventTyped("201080400200010000", "QUIT_APP_EVENT_ID-点击");
            DelegateManager.getInstance().getAppDelegate().onAppStop(context);
        }
    }
}
