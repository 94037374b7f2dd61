package cn.prilafen.android.lib.base.webview;

import android.net.Uri;
import android.text.TextUtils;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * 网页容器的工具方法：相对地址解析、可信页面（白名单）判断
 */
public class WebViewUtils {

    /**
     * 应用自己的 H5 域名（页面来自这些域名时才可取会员、签名等敏感信息），即代码里各 H5 基地址的域名：
     * host.config.H5Url / PointsH5Url（h5.app.example、p.app.example）、user.url 各 H5 路径（h5.shop.example）、
     * stages.util.StagesRouter（h5.mall.example）、cash.H5Url（h5.payapp.example）
     */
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
     * 用户是否已授权该第三方应用取用户信息。授权弹框的结果只回给页面，应用不在本地记录授权，
     * 所以这里没有已授权的应用。
     */
    public static boolean isAuthorized(String appId) {
        return false;
    }
}
