/*
 * Writes error and debug messages to logcat under one tag, but only when EventSDK reports debug
 * mode and the message is non-empty.
 */
package cn.prilafen.android.event.utils;

import android.text.TextUtils;
import android.util.Log;

import cn.prilafen.android.event.EventSDK;

public class EventLogUtils {

  private static final String TAG = "Event_Log";

  public static void e(String message) {
    if (EventSDK.getInstance().isDebug() && !TextUtils.isEmpty(message)) {
      Log.e(TAG, message);
    }
  }

  public static void d(String message) {
    if (EventSDK.getInstance().isDebug() && !TextUtils.isEmpty(message)) {
      Log.d(TAG, message);
    }
  }
}
