package cn.prilafen.android.lib.base.common.message;

import android.content.Context;

import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.toast.ToastUtils;

/**
 * 提示消息与本地未读消息数
 */
public class MessageUtils {

    public static void show(String message) {
        ToastUtils.show(message);
    }

    public static void show(Context context, String message) {
        ToastUtils.show(context, message);
    }

    public static void showError(Context context, String message) {
        ToastUtils.show(context, message);
    }

    /**
     * 本地未读消息数（应用在通知栏中尚未查看的通知条数）
     */
    public static int getUnreadCount(Context context) {
        return DensityUtils.getMessageBadgeState(context);
    }
}
