package cn.prilafen.android.lib.base.jsbridge;

/**
 * 处理页面发来的一条消息，结果经 function 回给页面
 */
public interface BridgeHandler {
    void handle(Object data, CallBackFunction function);
}
