package cn.prilafen.dnh.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

/**
 * 页面工具：尺寸换算、收起键盘、卡号脱敏、状态栏兼容判断
 */
public class UiHelper {

    public static int dp2px(Context context, float dp) {
        return AppUtils.dpToPx(context, dp);
    }

    public static void hideKeyboard(Activity activity, View view) {
        AppUtils.hideKeyboard(activity, view);
    }

    public static void hideKeyboardOf(View view) {
        if (view != null) {
            AppUtils.hideKeyboard(view.getContext(), view);
        }
    }

    public static String maskCardNumber(String cardNumber) {
        return AppUtils.maskCardNumber(cardNumber);
    }

    /**
     * 6.0 以下的系统不能设置状态栏深色字，走兼容方式
     */
    public static boolean isCompatDevice() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }
}
