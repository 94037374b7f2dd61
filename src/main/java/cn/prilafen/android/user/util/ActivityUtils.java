package cn.prilafen.android.user.util;

import android.app.Activity;

/**
 * Whether a reply may still touch a page.
 */
public class ActivityUtils {

    /**
     * @return true when the page is gone or going
     */
    public static boolean isInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
