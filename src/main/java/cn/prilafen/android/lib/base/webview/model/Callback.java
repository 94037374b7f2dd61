package cn.prilafen.android.lib.base.webview.model;

/**
 * 只带回调 js 方法名的请求
 */
public class Callback {
    public String callback;
}
