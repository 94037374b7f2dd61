package cn.prilafen.android.lib.base.webview;

import android.net.Uri;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.PreferenceUtils;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * 网页容器的工具方法：相对地址解析、可信页面（白名单）判断
 */
public class WebViewUtils {

    /** 应用自己的 H5 域名（页面来自这些域名时才可取会员、签名等敏感信息） */
    private static final String[] TRUSTED_DOMAINS = {".app.example", ".shop.example", ".mall.example", ".payapp.example"};

    /**
     * 把页面给出的（可能是相对的）地址按当前页面地址补全，如 "/a.png" + "https://h5.app.example/p/x" -> "https://h5.app.example/a.png"
     */
    public static String resolveUrl(String link, String pageUrl) {
        if (TextUtils.isEmpty(link) || TextUtils.isEmpty(pageUrl)) {
            return link;
        }
        try {
            URI linkUri = new URI(link);
            if (linkUri.isAbsolute()) {
                return link;
            }
            return new URI(pageUrl).resolve(linkUri).toString();
        } catch (URISyntaxException | IllegalArgumentException e) {
            return link;
        }
    }

    /**
     * 页面是否可信：页面域名属于应用自己的 H5 域名
     *
     * @param appId    第三方页面的应用 id（可信判断只看页面地址）
     * @param signType 请求的信息类别
     */
    public static boolean isWhiteList(String appId, String url, int signType) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(host) || !("https".equals(scheme) || "http".equals(scheme))) {
            return false;
        }
        for (String domain : TRUSTED_DOMAINS) {
            if (host.endsWith(domain)) {
                return true;
            }
        }
        return false;
    }

    public static boolean shouldInject(String appId, String url, int signType) {
        return isWhiteList(appId, url, signType);
    }

    /**
     * 用户是否已授权该第三方应用取用户信息（按 appId 记在本地）
     */
    public static boolean isAuthorized(String appId) {
        if (TextUtils.isEmpty(appId)) {
            return false;
        }
        return PreferenceUtils.getBoolean("webview_authorized_" + appId, false, BaseConfig.getAppContext());
    }
}
