package cn.prilafen.android.lib.base.webview.model;

/**
 * js 请求签名：type 0 用默认密钥，否则用下发的密钥
 */
public class SignInput {
    public String data;
    public int type;
    public String callback;
}
