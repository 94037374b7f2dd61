// Stand-in for the Weibo share SDK (not served): Weibo is never installed here; shares end cancelled.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {
    public static void install(Context context, AuthInfo authInfo) {
    }
}
