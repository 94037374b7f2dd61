// Stand-in for the Weibo share SDK (not served): Weibo is never installed here; shares end cancelled.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

public class WbShareHandler {
    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    /** Weibo is not installed: nothing to register with. */
    public boolean registerApp() {
        return false;
    }

    public void setProgressColor(int color) {
    }

    /** No share reached Weibo, so whatever comes back is a cancelled share. */
    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (callback != null) {
            callback.onWbShareCancel();
        }
    }
}
