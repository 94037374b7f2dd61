package cn.prilafen.android.dfp;

import android.text.TextUtils;
import android.util.Log;

/**
 * Log of the device collection; empty messages are dropped.
 */
public class Logger {

    private static final String TAG = "FRC";

    public static void logError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Log.e(TAG, msg);
        }
    }

    public static void logDebug(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Log.d(TAG, msg);
        }
    }
}
