package cn.prilafen.android.user.util;

import android.content.Context;

import cn.prilafen.android.lib.base.toast.ToastUtils;

/**
 * Messages of the sign-up, quota and withdraw pages: every form shows the text or string resource
 * as a toast.
 */
public class DebugPageLauncher {

    public static void show(Context context, String text) {
        ToastUtils.show(context, text);
    }

    public static void showToast(Context context, String text) {
        ToastUtils.show(context, text);
    }

    public static void showToast(Context context, int resId) {
        ToastUtils.show(context, resId);
    }

    public static void showError(Context context, String text) {
        ToastUtils.show(context, text);
    }

    public static void launch(Context context, String text) {
        ToastUtils.show(context, text);
    }
}
