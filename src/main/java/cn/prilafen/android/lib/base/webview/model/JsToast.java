package cn.prilafen.android.lib.base.webview.model;

/**
 * js toast：duration 大于 1 为长提示
 */
public class JsToast {
    public String message;
    public int duration;
}
