package cn.prilafen.android.lib.base.webview.model;

/**
 * js 发来的一次模块方法调用
 */
public class BridgeMessage {
    public String moduleName;
    public String handlerName;
    public Object data;
    public String callbackId;
}
