package cn.prilafen.android.lib.base.webview.model;

/**
 * 左上角按钮/加载样式：type
 */
public class LeftButton {
    public int type;
}
