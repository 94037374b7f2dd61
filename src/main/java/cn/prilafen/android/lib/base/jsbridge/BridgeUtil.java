package cn.prilafen.android.lib.base.jsbridge;

/**
 * 旧版桥协议解析。页面应答地址形如 "yy://return/{函数名}/{数据}"，
 * 调页面的 js 形如 "javascript:WebViewJavascriptBridge.{函数名}(...);"。
 */
public class BridgeUtil {

    private static final String RETURN_PREFIX = "yy://return/";
    private static final String JS_PREFIX = "javascript:WebViewJavascriptBridge.";

    /**
     * 应答地址中的函数名（即等待应答的回调 id）
     */
    public static String getResponseId(String url) {
        String rest = stripReturnPrefix(url);
        int index = rest.indexOf('/');
        return index >= 0 ? rest.substring(0, index) : rest;
    }

    /**
     * 应答地址中的数据部分
     */
    public static String getResponseData(String url) {
        String rest = stripReturnPrefix(url);
        int index = rest.indexOf('/');
        return index >= 0 ? rest.substring(index + 1) : "";
    }

    /**
     * 调页面 js 中的函数名，作为等待应答的回调 id
     */
    public static String getCallbackId(String jsUrl) {
        if (jsUrl == null) {
            return "";
        }
        String name = jsUrl.startsWith(JS_PREFIX) ? jsUrl.substring(JS_PREFIX.length()) : jsUrl;
        int index = name.indexOf('(');
        return index >= 0 ? name.substring(0, index) : name;
    }

    private static String stripReturnPrefix(String url) {
        if (url == null) {
            return "";
        }
        return url.startsWith(RETURN_PREFIX) ? url.substring(RETURN_PREFIX.length()) : url;
    }
}
