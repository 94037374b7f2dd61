package cn.prilafen.android.lib.base.webview.model;

/**
 * js 确认框
 */
public class JsConfirm {
    public String title;
    public String message;
    public String confirm;
    public String cancel;
    public String confirmAction;
    public String cancelAction;
}
