package cn.prilafen.android.lib.base.webview.model;

/**
 * BFBridge2 选图结果：图片 base64 列表
 */
public class BFBridge2Callback extends BaseJsCallback {
    public Object data;
}
