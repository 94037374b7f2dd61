package cn.prilafen.android.lib.base.webview.model;

/**
 * 写剪贴板
 */
public class ClipBoard {
    public String data;
    public String callback;
}
