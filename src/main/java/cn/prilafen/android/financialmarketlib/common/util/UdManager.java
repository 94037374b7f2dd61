package cn.prilafen.android.financialmarketlib.common.util;

import android.content.Context;

import cn.prilafen.android.financialmarketlib.view.activity.callback.UdAuthCallback;
import cn.prilafen.android.lib.base.toast.ToastUtils;

/**
 * 有盾（Youdun）人脸与 OCR 认证的入口。本应用没有集成有盾 SDK，所以对各应用类型都不启用：
 * 认证走旷视（megvii）的身份证与活体页面，接口参数 udFlag 为 0；若仍被调起，提示不支持并按失败处理。
 */
public class UdManager {

    private static final String NOT_SUPPORTED = "当前版本不支持该认证方式";

    public static boolean isUdEnabled(int appType) {
        return false;
    }

    public static boolean isUdVerify(int appType) {
        return isUdEnabled(appType);
    }

    /**
     * 接口请求里的有盾标记：启用为 1，否则为 0
     */
    public static int getUdFlag(int appType) {
        return isUdEnabled(appType) ? 1 : 0;
    }

    public static void startUdAuth(Context context, String url, String module, String appSecret) {
        ToastUtils.show(context, NOT_SUPPORTED);
    }

    public static void startUdVerify(Context context, String onlySaid, String callbackUrl) {
        ToastUtils.show(context, NOT_SUPPORTED);
    }

    public static void checkLivingResult(String ydResult, UdAuthCallback callback) {
        if (callback != null) {
            callback.onFailure(NOT_SUPPORTED);
        }
    }

    public static void reportResult(String onlySaid, String ydResult) {
    }
}
