package cn.prilafen.android.user.util;

import android.content.Context;

import cn.prilafen.android.lib.base.toast.ToastUtils;

/**
 * Toasts of the address pages: a hint, a success or an error message all show as one toast.
 */
public class ToastUtils2 {

    public static void show(Context context, String text) {
        ToastUtils.show(context, text);
    }

    public static void showToast(Context context, String text) {
        ToastUtils.show(context, text);
    }

    public static void showTip(Context context, String text) {
        ToastUtils.show(context, text);
    }

    public static void showSuccess(Context context, String text) {
        ToastUtils.show(context, text);
    }

    public static void showError(Context context, String text) {
        ToastUtils.show(context, text);
    }
}
