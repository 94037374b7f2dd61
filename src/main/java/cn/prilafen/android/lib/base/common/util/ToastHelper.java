package cn.prilafen.android.lib.base.common.util;

import android.content.Context;

import cn.prilafen.android.lib.base.toast.ToastUtils;

public class ToastHelper {

    public static void show(Context context, String text) {
        ToastUtils.show(context, text);
    }

    public static void show(Context context, int resId) {
        ToastUtils.show(context, resId);
    }

    public static void showMessage(Context context, String text) {
        ToastUtils.show(context, text);
    }

    public static void showMessageRes(Context context, int resId) {
        ToastUtils.show(context, resId);
    }
}
