/*
 * Native module exposed to JS as "AndroidUtil". Its bridge methods turn JS calls into EventBus
 * posts, Activity finishing, HTTP requests through ApiRequest, link navigation and network-type
 * queries. Methods that take a Callback reply through RnUtil, mostly as a JSON RNResponse string.
 * It registers on the default EventBus when the host resumes and unregisters when the host pauses.
 */
package cn.prilafen.android.lib.base.rn;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.common.util.LogUtils;
import cn.prilafen.android.lib.base.net.ApiRequest;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.android.lib.base.rn.bean.RNHttpUrlRequest;
import cn.prilafen.android.lib.base.rn.bean.RNPageRouterInfo;
import cn.prilafen.android.lib.base.router.LinkOpener;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import org.greenrobot.eventbus.EventBus;

/**
 * React Native的Util回调定义
 */
public class RNUtilModule extends ReactContextBaseJavaModule implements ActivityEventListener, LifecycleEventListener {

    private static final String TAG = RNUtilModule.class.getSimpleName();

    public RNUtilModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // Name under which JS finds this module among the native modules.
        return "AndroidUtil";
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Only logs the result; nothing is forwarded to JS.
        LogUtils.log("onActivityResult, requestCode:{}, resultCode:{}", requestCode, resultCode);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onHostResume() {
        // The isRegistered check keeps repeated resumes from registering twice, which EventBus
        // rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onHostPause() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onHostDestroy() {

    }


    private void sendEvent(ReactContext reactContext, String eventName, @Nullable WritableMap params) {
        // A null context or empty event name emits nothing.
        if (reactContext == null || TextUtils.isEmpty(eventName)) {
            return;
        }
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }

    @ReactMethod
    public void emitEventRN(final String request, final Callback callback) {
        LogUtils.log("call native method : emitEventRN, request:{}", request);
        // Invalid JSON decodes to null and nothing is posted. The callback is never invoked in
        // either case.
        NotificationRequest notificationRequest = RnUtil.decodeFromJson(request, NotificationRequest.class);
        if (notificationRequest != null) {
            EventBus.getDefault().post(notificationRequest);
        }
    }

    @ReactMethod
    public void back(final String request, final Callback callback) {
        LogUtils.log("call native method : back, request:{}", request);
        // Without a current Activity JS gets error code 404; otherwise that Activity finishes and
        // the callback is not invoked.
        Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            RnUtil.invokeErrorCallback(callback, 404);
        } else {
            currentActivity.finish();
        }
    }

    /**
     * RN 调用native发起http请求
     */
    @ReactMethod
    public void httpRequest(final String params, final Callback callback) {
        LogUtils.log("call native method : httpRequest, request:{}", params);
        RNHttpUrlRequest request = RnUtil.decodeFromJson(params, RNHttpUrlRequest.class);
        // A missing or unparsable request, or an empty url, answers 404 without any network call.
        if (request == null || TextUtils.isEmpty(request.url)) {
            RnUtil.invokeErrorCallback(callback, 404);
            return;
        }
        ApiRequest<Object> apiRequest;
        // Only POST versus not-POST reaches the URL builder, so PUT and DELETE are handled like
        // GET there.
        final String methodStr = RnUtil.parseHttpMethod(request.type);
        apiRequest = new ApiRequest<Object>() {
            @Override
            public void onResponse(Object obj, boolean isReLogin) {
                // Success flag, code and message come from fields inherited from ApiRequest, so
                // the server's status is passed through.
                RnUtil.invokeCallback(callback,
                        mSuccess,
                        mErrorCode,
                        mErrorMsg,
                        obj);
            }

            @Override
            public void onError(ApiError error) {
                // On error, success is always false and data is null, but the code and message
                // still come from the inherited fields.
                RnUtil.invokeCallback(callback,
                        false,
                        mErrorCode,
                        mErrorMsg,
                        null);
            }
        };
        apiRequest.enqueue(RNApiConfig.getDirectUrlConstant(request.url, "POST".equals(methodStr)), request.data);
    }

    @ReactMethod
    public void setLoading(String rnLoadingParams) {
        // Wrapped as a "bf_loading" NotificationRequest, which BFReactNativeActivity reads as
        // RNLoadingInfo to show or hide its dialog.
        EventBus.getDefault().post(new NotificationRequest("bf_loading", rnLoadingParams));
    }


    /**
     * 页面跳转，跳转到到urlString
     */
    @ReactMethod
    public void pageRouterUrl(final String paramsRouter, final Callback callback) {
        LogUtils.log("call native method : pageRoutUrl, parameter:{}", paramsRouter);
        // Empty params end the call without invoking the callback. A RuntimeException while
        // parsing gets a 404 error callback.
        if (!TextUtils.isEmpty(paramsRouter)) {
            try {
                RNPageRouterInfo info = JsonUtils.fromJson(paramsRouter, RNPageRouterInfo.class);
                // A missing Activity, null info or empty url answers 404.
                if (getCurrentActivity() == null || info == null || TextUtils.isEmpty(info.url)) {
                    RnUtil.invokeErrorCallback(callback, 404);
                    return;
                }
                // The link opens on the UI thread. The current Activity is read again inside run,
                // when the link is opened.
                getCurrentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A true result from openLink answers success with code 0; false answers
                        // 404.
                        if (LinkOpener.openLink(getCurrentActivity(), info.url)) {
                            RnUtil.invokeSuccessCallback(callback);
                        } else {
                            RnUtil.invokeErrorCallback(callback, 404);
                        }
                    }
                });
            } catch (RuntimeException re) {
                RnUtil.invokeErrorCallback(callback, 404);
            }
        }
    }

    @ReactMethod
    public void getNetWorkType(Callback callback) {
        // The raw network type is passed directly, not wrapped in an RNResponse.
        RnUtil.invokeCallback(callback, RNApiConfig.getsNetWorkType());
    }

}
