package cn.prilafen.android.lib.base.common.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * 尺寸换算（与 DensityUtils 同一套规则）
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int px2dp(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }

    /**
     * @return 网络类型，取值同 DensityUtils.getNetworkType
     */
    public static int getNetType(Context context) {
        return DensityUtils.getNetworkType(context);
    }

    public static String getAppVersion(Context context) {
        return DensityUtils.getVersionName(context);
    }

    /**
     * 版本号只保留数字与点，如 "5.2.0-beta" -> "5.2.0"
     */
    public static String formatVersion(String version) {
        if (TextUtils.isEmpty(version)) {
            return "";
        }
        int end = 0;
        while (end < version.length() && (Character.isDigit(version.charAt(end)) || version.charAt(end) == '.')) {
            end++;
        }
        return version.substring(0, end);
    }
}
