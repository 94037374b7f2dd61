package cn.prilafen.dnh.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 代你还页面用到的设备、键盘和卡号工具
 */
public class AppUtils {

    /**
     * 走图片代理的地址前缀（代理关闭时为空）
     */
    private static String proxyPrefix;

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 只留后四位
     */
    public static String maskCardNumber(String cardNumber) {
        if (cardNumber == null || cardNumber.length() <= 4) {
            return cardNumber == null ? "" : cardNumber;
        }
        return "**** " + cardNumber.substring(cardNumber.length() - 4);
    }

    /**
     * 应用包名与版本，随图片请求上报
     */
    public static String getAppInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return context.getPackageName() + "/" + info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return context.getPackageName();
        }
    }

    public static boolean isProxyUrl(String url) {
        return proxyPrefix != null && url != null && url.startsWith("http") && !url.startsWith(proxyPrefix);
    }

    public static String toProxyUrl(String url) {
        return proxyPrefix + url;
    }
}
