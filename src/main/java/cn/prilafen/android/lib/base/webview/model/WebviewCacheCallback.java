package cn.prilafen.android.lib.base.webview.model;

/**
 * js 读缓存
 */
public class WebviewCacheCallback {
    public String key;
    public String callback;
}
