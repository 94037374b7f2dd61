package cn.prilafen.android.stages.util;

import android.app.Activity;

public class ActivityUtil {

    public static boolean isFinished(Activity activity) {
        return ActivityUtils.isInvalid(activity);
    }
}
