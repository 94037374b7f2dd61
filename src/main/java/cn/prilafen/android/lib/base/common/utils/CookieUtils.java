package cn.prilafen.android.lib.base.common.utils;

import android.text.TextUtils;
import android.webkit.CookieManager;

import cn.prilafen.android.lib.base.login.LoginFacade;

/**
 * 把当前登录态写入 WebView 的 cookie
 */
public class CookieUtils {

    public static void syncCookie(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String token = LoginFacade.getToken();
        cookieManager.setCookie(url, "token=" + (token == null ? "" : token));
        cookieManager.flush();
    }
}
