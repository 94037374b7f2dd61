package cn.prilafen.android.tripbaselib.weidget;

import cn.prilafen.android.lib.base.toast.ToastUtils;

/**
 * 出行页面的提示
 */
public class ToastHelper {

    public static void show(CharSequence text) {
        ToastUtils.show(text);
    }

    public static void showToast(CharSequence text) {
        ToastUtils.show(text);
    }

    public static void showToast(int resId) {
        ToastUtils.show(resId);
    }

    public static void showMessage(CharSequence text) {
        ToastUtils.show(text);
    }
}
