package cn.prilafen.android.weex.config;

import android.content.Context;
import android.content.SharedPreferences;

import cn.prilafen.android.lib.base.BaseConfig;

/**
 * 调试开关：是否使用 X5 内核 WebView，保存在本地偏好中
 */
public class X5WebViewConfig {

    private static final String PREFS_NAME = "weex_config";
    private static final String KEY_X5_ENABLED = "x5_webview_enabled";

    public static boolean isEnabled() {
        return prefs().getBoolean(KEY_X5_ENABLED, false);
    }

    public static void setEnabled(boolean enabled) {
        prefs().edit().putBoolean(KEY_X5_ENABLED, enabled).apply();
    }

    private static SharedPreferences prefs() {
        return BaseConfig.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
