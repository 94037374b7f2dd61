package cn.com.dorrario.android.log;

import android.util.Log;

/**
 * Log of the fingerprint SDK.
 */
public class Logger {

    private static final String TAG = "DorrarioFP";

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
