package cn.prilafen.android.lib.base.webview.model;

/**
 * 回给 js 的结果：success 1 成功，0 失败
 */
public class BaseJsCallback {
    public int success;
}
