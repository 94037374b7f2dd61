/*
 * Static helpers for the React Native bridge. They map an HTTP method string, flatten a JSON
 * object into a Bundle of strings, wrap JSON encode and decode so they return a fallback instead
 * of throwing, and reply to JS callbacks. Every response overload ends in invokeCallback, which
 * sends an RNResponse serialized to a JSON string. jumpToReactNativePage starts
 * BFReactNativeActivity with the extras that activity reads.
 */
package cn.prilafen.android.lib.base.rn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.rn.bean.RNResponse;

import com.facebook.react.bridge.Callback;

import java.util.Iterator;

import org.json.JSONObject;

public class RnUtil {

    private RnUtil() {
    }

    /**
     * Only all-lower or all-upper spellings match. "Post", null or empty input all give GET.
     */
    public static String parseHttpMethod(String methodStr) {
        String method;
        if (TextUtils.isEmpty(methodStr)) {
            method = "GET";
        } else {
            switch (methodStr) {
                case "get":
                case "GET":
                    method = "GET";
                    break;
                case "post":
                case "POST":
                    method = "POST";
                    break;
                case "put":
                case "PUT":
                    method = "PUT";
                    break;
                case "delete":
                case "DELETE":
                    method = "DELETE";
                    break;
                default:
                    method = "GET";
                    break;
            }
        }
        return method;
    }

    /**
     * Every value is stored as its toString text, so {"id":5,"a":{"b":1}} gives "id"→"5" and
     * "a"→"{\"b\":1}". Invalid JSON returns null.
     */
    public static Bundle convertJsonToBundle(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            Bundle bundle = new Bundle();
            Iterator<String> iterator = jsonObject.keys();
            String jsonKey;
            String value;
            while (iterator.hasNext()) {
                jsonKey = iterator.next();
                Object obj = jsonObject.get(jsonKey);
                // A JSON null comes back as JSONObject.NULL, not Java null, so it is stored as the
                // string "null".
                if (obj != null) {
                    value = obj.toString();
                    bundle.putString(jsonKey, value);
                }
            }
            return bundle;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * On any failure the result is an empty string, never an exception.
     */
    public static String encodeToJson(Object data) {
        String json;
        try {
            json = JsonUtils.toJson(data);
        } catch (Exception ex) {
            ex.toString();
            json = "";
        }
        return json;
    }

    /**
     * On any failure the result is null.
     */
    public static <T> T decodeFromJson(String json, Class<T> clazz) {
        T data;
        try {
            data = JsonUtils.fromJson(json, clazz);
        } catch (Exception ex) {
            ex.toString();
            data = null;
        }
        return data;
    }

    public static void invokeCallback(Callback callback, Object data) {
        if (callback != null) {
            callback.invoke(data);
        }
    }

    /**
     * The callback receives one argument: the RNResponse as a JSON string. A null callback is
     * ignored.
     */
    public static void invokeCallback(Callback callback, boolean success, int msgCode, String msg, Object data) {
        if (callback != null) {
            RNResponse rnResponse = assembleResponse(success, msgCode, msg, data);
            callback.invoke(encodeToJson(rnResponse));
        }
    }

    public static void invokeCallback(Callback callback, boolean success, int msgCode, Object data) {
        invokeCallback(callback, success, msgCode, "", data);
    }

    /**
     * An error has success false, an empty message and null data.
     */
    public static void invokeErrorCallback(Callback callback, int msgCode) {
        invokeCallback(callback, false, msgCode, null);
    }

    public static void invokeSuccessCallback(Callback callback, Object data) {
        // A success always has code 0 and an empty message.
        invokeCallback(callback, true, 0, data);
    }

    public static void invokeSuccessCallback(Callback callback) {
        invokeSuccessCallback(callback, null);
    }

    public static RNResponse assembleResponse(boolean success, int msgCode, String msg, Object data) {
        RNResponse rnResponse = new RNResponse();
        rnResponse.success = success;
        rnResponse.errorCode = msgCode;
        rnResponse.msg = msg;
        rnResponse.data = data;
        return rnResponse;
    }

    public static void jumpToReactNativePage(Activity context, String componentName, String componentParamsJson) {
        Intent intent = new Intent(context, BFReactNativeActivity.class);
        // These extra keys are the ones getIntentData reads; the params stay raw JSON until that
        // activity converts them.
        intent.putExtra("rnModuleName", componentName);
        intent.putExtra("rnModuleParams", componentParamsJson);
        // NEW_TASK is always added, whatever the calling Activity is.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static final String LOG_TAG = RnUtil.class.getSimpleName();
}
