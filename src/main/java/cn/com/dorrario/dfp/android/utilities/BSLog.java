package cn.com.dorrario.dfp.android.utilities;

import android.util.Log;

/**
 * Log of the device fingerprint client.
 */
public class BSLog {

    private static final String TAG = "DFP";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
