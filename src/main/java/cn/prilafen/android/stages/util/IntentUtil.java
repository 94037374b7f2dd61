package cn.prilafen.android.stages.util;

import android.content.Context;
import android.content.Intent;

/**
 * 路由打开页面前准备 Intent
 */
public class IntentUtil {

    public static void prepareIntent(Context context, Intent intent) {
        ActivityUtils.prepareIntent(context, intent);
    }
}
