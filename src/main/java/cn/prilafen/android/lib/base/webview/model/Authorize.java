package cn.prilafen.android.lib.base.webview.model;

/**
 * JS 请求授权：授权结果回调的 js 方法名
 */
public class Authorize {
    public String callback;
}
