package cn.prilafen.android.user.util;

import android.content.Context;

import cn.prilafen.android.lib.base.toast.ToastUtils;

/**
 * Toast of the phone-change pages.
 */
public class UserToast {

    public static void show(Context context, String text) {
        ToastUtils.show(context, text);
    }
}
