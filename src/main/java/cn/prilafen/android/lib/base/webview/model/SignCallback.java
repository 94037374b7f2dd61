package cn.prilafen.android.lib.base.webview.model;

/**
 * 签名结果
 */
public class SignCallback extends BaseJsCallback {
    public String sign;
}
