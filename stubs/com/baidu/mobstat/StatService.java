// Stand-in for the Baidu mobile statistics SDK (not served): nothing is counted or sent anywhere.
package com.baidu.mobstat;

import android.content.Context;

import java.util.Map;

public class StatService {
    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEvent(Context context, String eventId, String label, int acc, Map<String, String> attributes) {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
