package cn.prilafen.android.pontos.support.report;

import android.os.SystemClock;

import cn.prilafen.android.lib.base.common.util.Logger;

/**
 * 记录 CMS 页面的刷新次数和存活时长，写入日志
 */
public class LoadReporter {

    private static final String TAG = "pontos_load";
    private static LoadReporter instance;

    private long pageStartTime = SystemClock.elapsedRealtime();
    private int refreshCount;

    public static synchronized LoadReporter getInstance() {
        if (instance == null) {
            instance = new LoadReporter();
        }
        return instance;
    }

    public synchronized void onPageRefresh() {
        refreshCount++;
        Logger.debug(TAG, "refresh #" + refreshCount + " after " + (SystemClock.elapsedRealtime() - pageStartTime) + "ms");
    }

    public synchronized void onPageDestroy() {
        Logger.debug(TAG, "page destroyed after " + (SystemClock.elapsedRealtime() - pageStartTime) + "ms, refreshes: " + refreshCount);
        refreshCount = 0;
        pageStartTime = SystemClock.elapsedRealtime();
    }
}
