package cn.prilafen.android.weex.module;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

/**
 * 原生调用 JS：eval 向页面发出全局事件 "BFJSCmd"（method、params、callbackId），
 * 页面处理后调用本模块的 callback(callbackId, result)，结果交给 eval 时登记的 OnWeexCallback。
 */
public class BFJSCmd extends WXModule {

    public static final String EVENT_NAME = "BFJSCmd";

    private static final Map<String, OnWeexCallback> PENDING = new HashMap<>();
    private static int nextId = 0;

    public static void eval(String method, JSONObject params, OnWeexCallback callback, WXSDKInstance instance) {
        if (instance == null) {
            return;
        }
        String callbackId;
        synchronized (PENDING) {
            callbackId = String.valueOf(++nextId);
            if (callback != null) {
                PENDING.put(callbackId, callback);
            }
        }
        Map<String, Object> event = new HashMap<>();
        event.put("method", method);
        event.put("params", params);
        event.put("callbackId", callbackId);
        instance.a(EVENT_NAME, event);
    }

    /**
     * JS 回传结果；result 是对象时同时以 JSONObject 形式交出
     */
    @JSMethod(uiThread = true)
    public void callback(String callbackId, Object result) {
        OnWeexCallback callback;
        synchronized (PENDING) {
            callback = PENDING.remove(callbackId);
        }
        if (callback == null) {
            return;
        }
        JSONObject json = null;
        if (result instanceof JSONObject) {
            json = (JSONObject) result;
        } else if (result instanceof Map) {
            json = new JSONObject((Map<String, Object>) result);
        }
        callback.onCallback(json, result);
    }

    public interface OnWeexCallback {
        void onCallback(JSONObject result, Object rawResult);
    }
}
