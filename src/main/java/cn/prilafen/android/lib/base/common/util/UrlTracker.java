package cn.prilafen.android.lib.base.common.util;

import android.text.TextUtils;

import java.util.LinkedList;

/**
 * 记录 WebView 最近加载过的 url（用于排查页面问题）
 */
public class UrlTracker {

    private static final String TAG = "UrlTracker";
    private static final int MAX_SIZE = 20;
    private static final LinkedList<String> RECENT = new LinkedList<>();

    public static void track(String url) {
        record(url);
    }

    public static void record(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        synchronized (RECENT) {
            RECENT.addLast(url);
            while (RECENT.size() > MAX_SIZE) {
                RECENT.removeFirst();
            }
        }
        Logger.debug(TAG, url);
    }
}
