package cn.prilafen.android.user.util;

import android.content.Context;

/**
 * Toasts of the pay-password pages (named in full there).
 */
public class ToastUtils {

    public static void showTip(Context context, String text) {
        cn.prilafen.android.lib.base.toast.ToastUtils.show(context, text);
    }

    /**
     * A wrong pay password; the last try before the lock stays the long time.
     */
    public static void showPwdError(Context context, String text, boolean lastTry) {
        cn.prilafen.android.lib.base.toast.ToastUtils.show(context, text, lastTry);
    }

    /**
     * @param longDuration whether the toast stays the long time
     */
    public static void show(Context context, String text, boolean longDuration) {
        cn.prilafen.android.lib.base.toast.ToastUtils.show(context, text, longDuration);
    }
}
