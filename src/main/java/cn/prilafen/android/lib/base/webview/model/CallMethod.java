package cn.prilafen.android.lib.base.webview.model;

/**
 * 调用页面中的 js 方法
 */
public class CallMethod {
    public String function;
    public Object paramjson;
}
