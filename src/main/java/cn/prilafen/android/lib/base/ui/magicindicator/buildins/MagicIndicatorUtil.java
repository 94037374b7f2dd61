package cn.prilafen.android.lib.base.ui.magicindicator.buildins;

import android.content.Context;

/**
 * Other names of {@link UIUtil#dip2px}.
 */
public class MagicIndicatorUtil {
    public static int dip2px(Context context, double dpValue) {
        return UIUtil.dip2px(context, dpValue);
    }

    public static int dipToPx(Context context, double dpValue) {
        return UIUtil.dip2px(context, dpValue);
    }

    public static int dpToPx(Context context, double dpValue) {
        return UIUtil.dip2px(context, dpValue);
    }
}
