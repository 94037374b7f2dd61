/*
 * Writes offline-cache messages to logcat under one fixed tag, but only while NereusHelper reports
 * debug mode and the message is non-empty; logError logs at error level and logDebug at debug
 * level.
 */
package cn.prilafen.android.nereus.storage;

import android.text.TextUtils;
import android.util.Log;

import cn.prilafen.android.nereus.NereusHelper;

public class OfflineLogger {

    private final static String TAG = "OffLine_Log";

    /*
     * 打印错误日志
     */
    public static void logError(String log) {

        //只有在调试模式下才打印日志
        if (!NereusHelper.isDebug()) {
            return;
        }

        if (TextUtils.isEmpty(log)) {
            return;
        }

        Log.e(TAG, log);
    }

    /*
     * 打印调试日志
     */
    public static void logDebug(String log) {

        //只有在调试模式下才打印日志
        if (!NereusHelper.isDebug()) {
            return;
        }

        if (TextUtils.isEmpty(log)) {
            return;
        }

        Log.d(TAG, log);
    }

}
