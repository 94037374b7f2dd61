package cn.prilafen.android.lib.base.webview.model;

/**
 * 带数据的 js 回调结果
 */
public class DataJsCallback extends BaseJsCallback {
    public Object data;
}
