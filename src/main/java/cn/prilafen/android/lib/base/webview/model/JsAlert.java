package cn.prilafen.android.lib.base.webview.model;

/**
 * js 提示框
 */
public class JsAlert {
    public String title;
    public String message;
    public String confirm;
    public String confirmAction;
}
