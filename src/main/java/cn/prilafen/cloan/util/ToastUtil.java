package cn.prilafen.cloan.util;

import android.content.Context;

import cn.prilafen.android.lib.base.toast.ToastUtils;

public class ToastUtil {

    public static void show(Context context, String message) {
        ToastUtils.show(context, message);
    }
}
