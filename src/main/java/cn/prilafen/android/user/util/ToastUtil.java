package cn.prilafen.android.user.util;

import android.content.Context;

import cn.prilafen.android.lib.base.toast.ToastUtils;

/**
 * Toasts of the bank-card pages: a text or a string resource.
 */
public class ToastUtil {

    public static void show(Context context, String text) {
        ToastUtils.show(context, text);
    }

    public static void show(Context context, int resId) {
        ToastUtils.show(context, resId);
    }

    public static void showToast(Context context, int resId) {
        ToastUtils.show(context, resId);
    }
}
