package cn.prilafen.android.lib.base.common.util;

import android.content.Context;

import cn.prilafen.android.lib.base.toast.ToastUtils;

public class ToastUtil {

    public static void showToast(Context context, String text) {
        ToastUtils.show(context, text);
    }

    public static void showToastRes(Context context, int resId) {
        ToastUtils.show(context, resId);
    }
}
