package cn.prilafen.android.user.util;

import android.content.Context;

import cn.prilafen.android.lib.base.toast.ToastUtils;

/**
 * Toast of the pay-password pages.
 */
public class UserToastUtils {

    public static void show(Context context, String text) {
        ToastUtils.show(context, text);
    }
}
