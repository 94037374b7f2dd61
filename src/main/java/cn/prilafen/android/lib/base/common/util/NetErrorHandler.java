package cn.prilafen.android.lib.base.common.util;

import android.content.Context;

import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.toast.ToastUtils;

/**
 * 网络请求错误的统一提示
 */
public class NetErrorHandler {

    public static void handle(Context context, NetError error) {
        ToastUtils.showError(context, error);
    }
}
