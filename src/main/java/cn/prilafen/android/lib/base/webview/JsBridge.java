package cn.prilafen.android.lib.base.webview;

import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.event.WebviewDomloaded;
import cn.prilafen.android.lib.base.webview.model.BridgeMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * 页面调 native 的入口（注入名 _bf_wvjs_native_bridge）。
 * 消息为 "domLoaded" 或 BridgeMessage 的 JSON：{moduleName, handlerName, data, callbackId}。
 */
public class JsBridge {

    private static final String TAG = "JsBridge";
    private static final String DOM_LOADED = "domLoaded";

    private final FishWebview mWebview;

    public JsBridge(FishWebview webview) {
        mWebview = webview;
    }

    /**
     * 异步调用：转到主线程分发给模块方法，结果经 callbackId 回调页面
     */
    @JavascriptInterface
    public void handleMessage(String message) {
        if (DOM_LOADED.equals(message)) {
            EventBus.getDefault().post(new WebviewDomloaded());
            return;
        }
        BridgeMessage bridgeMessage = parse(message);
        if (bridgeMessage == null) {
            return;
        }
        Message msg = mWebview.mBridgeHandler.obtainMessage();
        msg.obj = bridgeMessage;
        mWebview.mBridgeHandler.sendMessage(msg);
    }

    /**
     * 同步调用：在 js 线程直接调用模块方法，返回应答 JSON
     */
    @JavascriptInterface
    public String handleSyncMessage(String message) {
        BridgeMessage bridgeMessage = parse(message);
        if (bridgeMessage == null) {
            return null;
        }
        FishWebview.MessageHandler handler = mWebview.mMessageHandlers.get(
                mWebview.getHandlerKey(bridgeMessage.moduleName, bridgeMessage.handlerName));
        return handler == null ? null : handler.onMessage(bridgeMessage.data, bridgeMessage.callbackId);
    }

    private BridgeMessage parse(String message) {
        if (TextUtils.isEmpty(message)) {
            return null;
        }
        try {
            BridgeMessage bridgeMessage = JsonUtils.fromJson(message, BridgeMessage.class);
            if (bridgeMessage != null && TextUtils.isEmpty(bridgeMessage.moduleName)) {
                bridgeMessage.moduleName = FishWebview.DEFAULT_MODULE_NAME;
            }
            return bridgeMessage;
        } catch (RuntimeException e) {
            Logger.error(TAG, "bad bridge message");
            return null;
        }
    }
}
