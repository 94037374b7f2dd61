package cn.prilafen.android.lib.base.common.util;

import android.text.TextUtils;

/**
 * 记下 WebView 加载的 url（写入日志，用于排查页面问题）
 */
public class UrlTracker {

    private static final String TAG = "UrlTracker";

    public static void track(String url) {
        record(url);
    }

    public static void record(String url) {
        if (!TextUtils.isEmpty(url)) {
            Logger.debug(TAG, url);
        }
    }
}
