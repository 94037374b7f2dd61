package cn.prilafen.android.lib.base.ui.magicindicator.buildins;

import android.content.Context;

/**
 * Size helpers for the indicator views.
 */
public class UIUtil {
    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
