package cn.prilafen.android.lib.base.jsbridge;

/**
 * 没有注册处理者的消息：原样回一个空应答
 */
public class DefaultHandler implements BridgeHandler {

    @Override
    public void handle(Object data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("");
        }
    }
}
