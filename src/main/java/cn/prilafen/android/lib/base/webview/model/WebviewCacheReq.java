package cn.prilafen.android.lib.base.webview.model;

/**
 * js 写缓存
 */
public class WebviewCacheReq {
    public String key;
    public String value;
}
