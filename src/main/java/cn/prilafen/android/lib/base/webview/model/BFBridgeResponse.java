package cn.prilafen.android.lib.base.webview.model;

/**
 * native 处理 js 调用后的应答
 */
public class BFBridgeResponse {
    public Object result;
    public boolean keepAlive;
    public String responseId;
    public Object responseData;
}
