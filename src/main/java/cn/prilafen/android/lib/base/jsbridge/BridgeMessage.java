package cn.prilafen.android.lib.base.jsbridge;

import cn.prilafen.android.lib.base.common.util.JsonUtils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 旧版桥的一条消息：调用（handlerName、data、callbackId）或应答（responseId、responseData）
 */
public class BridgeMessage {

    private String callbackId;
    private String responseId;
    private Object responseData;
    private Object data;
    private String handlerName;

    public String getCallbackId() {
        return callbackId;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public Object getResponseData() {
        return responseData;
    }

    public void setResponseData(Object responseData) {
        this.responseData = responseData;
    }

    public Object getData() {
        return data;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public String toJson() {
        return JsonUtils.toJson(this);
    }

    public static List<BridgeMessage> parseList(String json) {
        return JsonUtils.fromJson(json, new TypeToken<List<BridgeMessage>>() {
        }.getType());
    }
}
