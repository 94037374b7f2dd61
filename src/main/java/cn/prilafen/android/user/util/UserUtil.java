package cn.prilafen.android.user.util;

import android.content.Context;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.toast.ToastUtils;

/**
 * Messages of the about page and the "mine" fragment; an empty text shows nothing.
 */
public class UserUtil {

    public static void showMessage(Context context, String text) {
        if (!TextUtils.isEmpty(text)) {
            ToastUtils.show(context, text);
        }
    }
}
