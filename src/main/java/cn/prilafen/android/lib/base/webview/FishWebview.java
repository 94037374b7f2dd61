/*
 * Extends WebView into a two-way bridge between page JavaScript and native code. Once reset has
 * armed it, webViewLoadLocalJs injects the bridge script read from assets and retries until the
 * script evaluates to "1". It then posts a WebviewJsLoaded event and calls the load callback.
 * Native handlers live in mMessageHandlers under "module_method" keys. registerModule fills that
 * map by reflection and tells the page the method names. BridgeHandler routes incoming
 * BridgeMessages to those handlers, and results go back to the page through the bridge's
 * native-response function via excuteJsMethod.
 */
package cn.prilafen.android.lib.base.webview;

import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.common.handler.SafeHandler;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.report.ErrorReporter;
import cn.prilafen.android.lib.base.file.AssetReader;
import cn.prilafen.android.lib.base.event.WebviewJsLoaded;
import cn.prilafen.android.lib.base.webview.annotaion.BFJsMethod;
import cn.prilafen.android.lib.base.webview.model.BFBridgeRegisterModules;
import cn.prilafen.android.lib.base.webview.model.BFBridgeResponse;
import cn.prilafen.android.lib.base.webview.model.BridgeMessage;
import cn.prilafen.android.lib.base.webview.module.BFH5jsModule;

import com.google.gson.JsonObject;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class FishWebview extends WebView {
    public static final String TAG = FishWebview.class.getSimpleName();

    public static final String JS_BRIDGE = "";
    public static final String BF_WEBVIEW_BRIDGE = "_bf_wvjs_native_bridge";
    public static final String JS_REGISTER_MODULE = "_registerModuleObj";
    public static final String JS_HANDLER_NATIVE_RESPONSE = "_handleNativeMessage";

    public static final String INNER_JS_FILE = "";
    public static final String INNER_SUPPORT_JS_FILE = "";
    public static final String JS_CALLBACK_ID = "callbackId";
    public static final String DEFAULT_MODULE_NAME = "BFDefaultModule";

    /**
     * Accepts only identifiers joined by dots, such as "BFBridge.onAppear". Names with spaces,
     * quotes or parentheses are refused, so an accepted name can be spliced into "window." + name
     * without breaking the script.
     */
    private static final Pattern JS_METHOD_NAME = Pattern.compile("[A-Za-z_$][A-Za-z0-9_$]*(\\.[A-Za-z_$][A-Za-z0-9_$]*)*");

    /**
     * Static, so every instance shares one copy of the bridge script. It is filled lazily by
     * webViewLoadLocalJs or up front by loadLocalJs.
     */
    private static String sJsContentStr;
    /**
     * Keyed by getHandlerKey. Registering again under the same key replaces the earlier handler.
     */
    public HashMap<String, MessageHandler> mMessageHandlers = new HashMap<>();
    public BridgeHandler mBridgeHandler = new BridgeHandler(this);

    /**
     * Counts injection attempts since the last reset. Once it passes 30, webViewLoadLocalJs
     * reports an error and stops injecting.
     */
    private int mAutoRejectCount = 0;

    /**
     * Starts true, so webViewLoadLocalJs does nothing until reset sets it to false. It becomes
     * true again once the script answers "1".
     */
    private boolean mJsRejected = true;

    /**
     * Set while an evaluateJavascript result is pending, so a second call cannot start an
     * overlapping injection.
     */
    private boolean mIsRejecting = false;
    /**
     * Starts true. reset clears it, and webviewJsLoaded sets it back, which lets the loaded
     * notifications fire once per reset.
     */
    private boolean allJsLoadedOk = true;

    private String mCallbackId;

    private ScrollCallback mScrollCakback;
    private WebviewLoadCallback mWebviewLoadCallback;

    public FishWebview(Context context) {
        super(context);
    }

    public FishWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FishWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface MessageHandler {
        String onMessage(Object param, String callbackId);
    }

    public static class BridgeHandler extends SafeHandler {

        public BridgeHandler(FishWebview object) {
            super(object);
        }

        @Override
        public void handle(Object fishWebview, Message msg) {
            dispatch((FishWebview) fishWebview, msg);
        }

        /**
         * Drops null messages and any whose obj is not a BridgeMessage. Keys with no registered
         * handler are ignored silently, and the string returned by onMessage is discarded here.
         */
        public void dispatch(final FishWebview webview, Message msg) {
            if (msg == null || !(msg.obj instanceof BridgeMessage)) return;

            final BridgeMessage bridgeMessage = (BridgeMessage) msg.obj;
            MessageHandler callback = webview.mMessageHandlers.get(webview.getHandlerKey(bridgeMessage.moduleName, bridgeMessage.handlerName));
            if (null != callback) {
                callback.onMessage(bridgeMessage.data, bridgeMessage.callbackId);
            }
        }
    }

    /**
     * Suppose every evaluation returns "null". The count goes 0→1, …, 30→31, so 31 evaluations
     * run. On the next retry 31 > 30, so an error is reported and injection stops. A result of "1"
     * ends the loop early.
     */
    public void webViewLoadLocalJs() {
        if (!mJsRejected && !mIsRejecting) {
            if (mAutoRejectCount > 30) {
                ErrorReporter.getInstance().report("");
                return;
            }
            if (TextUtils.isEmpty(sJsContentStr)) {
                sJsContentStr = AssetReader.readAsset(getContext(), JS_BRIDGE);
            }
            mIsRejecting = true;
            mAutoRejectCount++;
            executeJavaScript(this, sJsContentStr, new ValueCallback() {
                @Override
                public void onReceiveValue(Object o) {
                    // evaluateJavascript hands back the script's result as a JSON-encoded string,
                    // so a script that ends in the number 1 yields "1". Before KitKat the script
                    // goes through loadUrl, and this callback is never invoked.
                    handleLoadResult((String) o);
                }

                public void handleLoadResult(String data) {
                    // Cleared before the retry, because the recursive call would otherwise return
                    // at the mIsRejecting guard.
                    mIsRejecting = false;
                    if ("1".equals(data)) {
                        Logger.debug(TAG, "bridge js loaded ok，exeCount=" + mAutoRejectCount);
                        mJsRejected = true;
                        webviewJsLoaded();
                    } else {
                        webViewLoadLocalJs();
                        mJsRejected = false;
                    }
                }
            });
        }

    }

    /**
     * Acts only on the false→true change, so the event bus and the load callback are notified at
     * most once per reset.
     */
    private void webviewJsLoaded() {
        if (!allJsLoadedOk) {
            allJsLoadedOk = true;
            org.greenrobot.eventbus.EventBus.getDefault().post(new WebviewJsLoaded());
            if (mWebviewLoadCallback != null) {
                mWebviewLoadCallback.onWebviewLoaded();
            }
        }
    }

    /**
     * Before the first reset allJsLoadedOk is still true, so the call runs at once. After a reset
     * it re-posts itself every 100 ms, with no cap, until the bridge has loaded.
     */
    public void bfOnAppear() {
        if (allJsLoadedOk) {
            excuteJsMethod("BFBridge.onAppear");
        } else {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    bfOnAppear();
                }
            }, 100);
        }
    }

    public void excuteJsMethod(String methodName) {
        excuteJsMethod(methodName, "");
    }

    /**
     * 执行本地Js方法
     *
     * @param methodName
     * @param param
     */
    public void excuteJsMethod(String methodName, String param) {
        if (isJsMethodName(methodName)) {
            executeJavaScript("if(window." + methodName + "){window." + methodName + "('" + escapeJsString(param) + "", null);
        }
    }

    /**
     * 执行js方法
     *
     * @param methodName
     * @param paramObj
     */
    public void excuteJsMethod(String methodName, Object paramObj) {
        // A null paramObj falls back to the string overload with an empty argument. Otherwise the
        // object is passed as a JSON literal, and the call runs only if the page defines the
        // function. A serialization failure is logged and nothing is sent.
        if (isJsMethodName(methodName)) {
            if (paramObj == null) {
                excuteJsMethod(methodName, "");
                return;
            }
            try {
                executeJavaScript("if(window." + methodName + "){window." + methodName + "(" + JsonUtils.toJson(paramObj) + ")" + "};", null);
            } catch (RuntimeException e) {
                Logger.error(TAG, "encode paramObj error");
            }
        }
    }

    public void excuteJsMethod(String methodName, ValueCallback<String> callback) {
        if (isJsMethodName(methodName)) {
            executeJavaScript("if(window." + methodName + "){window." + methodName + "", callback);
        }
    }

    public void excuteJsMethod(String methodName, Object paramObj, ValueCallback<String> callback) {
        // When paramObj is null nothing runs and the callback is never invoked. Serialization
        // failures are swallowed the same way.
        if (isJsMethodName(methodName) && paramObj != null) {
            try {
                executeJavaScript("javascript:if(window." + methodName + "){window." + methodName + "(" + JsonUtils.toJson(paramObj) + ")" + "};",
                        callback);
            } catch (RuntimeException e) {
            }
        }
    }

    private static boolean isJsMethodName(String methodName) {
        return !TextUtils.isEmpty(methodName) && JS_METHOD_NAME.matcher(methodName).matches();
    }

    /**
     * Escapes backslashes, both quote marks, CR, LF and U+2028/U+2029, so the value stays inside a
     * single-quoted JS literal. For example, a'b becomes a\'b. A null input turns into the text
     * "null". The extra 16 in the capacity leaves room for escapes.
     */
    private static String escapeJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    public void initDefaultWebviewSetting() {
        WebSettings settings = getSettings();
        // A fixed 100% zoom keeps pages from following the system font scale.
        settings.setTextZoom(100);
        settings.setJavaScriptEnabled(true); // 设置可以运行JS脚本
        settings.setUseWideViewPort(true);
        settings.setBlockNetworkImage(false);
        settings.setLoadWithOverviewMode(true);
        String userAgent = settings.getUserAgentString();
        // Appends the configured user-agent suffix after ";". Without one it appends an app tag
        // plus the version name.
        if (!TextUtils.isEmpty(WebviewConfig.getInstance().getUserAgent())) {
            settings.setUserAgentString(userAgent + ";" + WebviewConfig.getInstance().getUserAgent());
        } else {
            settings.setUserAgentString(userAgent + ";ExampleApp/demo " + BaseConfig.getVersionName());
        }
        settings.setDatabaseEnabled(true);
        // Geolocation data and the app cache go in private app directories that getDir creates on
        // demand.
        settings.setGeolocationDatabasePath(getContext().getDir("database", Context.MODE_PRIVATE).getPath());
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        String cacheDir = getContext().getDir("webcache", Context.MODE_PRIVATE).getPath();
        settings.setAppCachePath(cacheDir);
        settings.setAppCacheEnabled(true);
        settings.setSavePassword(false);
        settings.setSupportMultipleWindows(true);
        settings.setSaveFormData(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        setVerticalScrollBarEnabled(false);
        // setMixedContentMode exists only from API 21, hence the guard.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    public void initSafeSetting() {
        // Removes the JavaScript interfaces named here before any page loads, so they cannot be
        // reached from script.
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibilityTraversal");
        removeJavascriptInterface("accessibility");

        WebSettings settings = getSettings();
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // setSafeBrowsingEnabled exists only from API 26.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            settings.setSafeBrowsingEnabled(false);
        }
    }

    /**
     * From KitKat on, the script runs through evaluateJavascript and the callback gets its result.
     * Earlier versions load it as a javascript: URL, where the callback is never called.
     */
    public static void executeJavaScript(WebView webview, String script, ValueCallback<String> callback) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            webview.evaluateJavascript(script, callback);
        } else {
            webview.loadUrl("javascript:" + script);
        }
    }

    public void executeJavaScript(String script) {
        executeJavaScript(script, null);
    }

    private void executeJavaScript(String script, ValueCallback<String> callback) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            this.evaluateJavascript(script, callback);
        } else {
            this.loadUrl("javascript:" + script);
        }
    }

    public void registerHandler(String methodName, MessageHandler handler) {
        registerHandler(DEFAULT_MODULE_NAME, methodName, handler);
    }

    /**
     * A null handler is ignored and leaves any existing entry in place.
     */
    public void registerHandler(String moduleName, String methodName, MessageHandler handler) {
        if (handler != null) {
            mMessageHandlers.put(getHandlerKey(moduleName, methodName), handler);
        }
    }

    /**
     * Throws on a null class. getMethods lists public methods, inherited ones included. The module
     * needs a public no-argument constructor, or registration is logged and abandoned. The view's
     * Context must be a CommonBaseActivity, or the cast throws ClassCastException.
     */
    public void registerModule(String moduleName, Class<? extends BFH5jsModule> clazz) {
        if (clazz == null) {
            throw new RuntimeException("module class is null");
        }

        BFH5jsModule jsModule;
        Method[] methods = clazz.getMethods();

        if (methods == null || methods.length <= 0)
            return;

        try {
            jsModule = clazz.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            jsModule = null;
        }

        if (jsModule == null) {
            Logger.error(TAG, "jsModule register failed");
            return;
        }

        //给module指定实际要操作的的Webview对象
        jsModule.mWebview = this;
        jsModule.mActivity = (CommonBaseActivity) this.getContext();

        List<String> uiThreadNames = new ArrayList<>();
        List<String> syncNames = new ArrayList<>();
        for (final Method method : methods) {
            if (method == null) {
                continue;
            }
            final BFJsMethod bfJsMethod = method.getAnnotation(BFJsMethod.class);
            if (null != bfJsMethod) {
                MessageHandler handler = getBfWebviewHandler(method, bfJsMethod, jsModule);
                String methodName = method.getName();
                // Methods marked uiThread are sent to the page as asyncMethods, and all others as
                // syncMethods. Both kinds get a handler in the map.
                if (bfJsMethod.uiThread()) {
                    uiThreadNames.add(methodName);
                } else {
                    syncNames.add(methodName);
                }
                mMessageHandlers.put(getHandlerKey(moduleName, methodName), handler);
            }
        }
        // The page learns about the module only after every handler is in the map, so a call it
        // makes right away can be dispatched.
        bindNativeJsMethod(moduleName, uiThreadNames, syncNames);
    }

    @NonNull
    private MessageHandler getBfWebviewHandler(final Method method, final BFJsMethod bfJsMethod, final BFH5jsModule jsModule) {
        return new MessageHandler() {
            @Override
            public String onMessage(Object param, String callbackId) {
                try {
                    Object result;
                    if (param != null && !"{}".equals(param.toString())) {
                        if (param instanceof Map) {
                            //我们要统一返给模块一个JSONObject类型的参数
                            JSONObject paramJson = NBSJSONObjectInstrumentation.init(JsonUtils.toJson(param));
                            if (!TextUtils.isEmpty(callbackId)) {
                                paramJson.put(JS_CALLBACK_ID, callbackId);
                            }
                            result = method.invoke(jsModule, paramJson);
                        } else {
                            result = method.invoke(jsModule, param);
                        }
                    } else {
                        result = method.invoke(jsModule);
                    }

                    BFBridgeResponse response = new BFBridgeResponse();
                    response.result = getGoogleJson(result);
                    response.keepAlive = bfJsMethod.keepAlive();
                    response.responseId = callbackId;
                    response.responseData = result;

                    if (!TextUtils.isEmpty(callbackId) && result != null) {
                        executeCallback(response);
                    }

                    return JsonUtils.toJson(response);
                } catch (IllegalAccessException e) {
                    Logger.error(TAG, e.getMessage() + "");
                } catch (InvocationTargetException e) {
                    Logger.error(TAG, e.getMessage() + "");
                } catch (RuntimeException e) {
                    Logger.error(TAG, e.getMessage() + "");
                } catch (JSONException e) {
                    Logger.error(TAG, e.getMessage() + "");
                }
                return null;
            }
        };
    }

    private void bindNativeJsMethod(String moduleName, List<String> uiThreadNames, List<String> syncNames) {
        BFBridgeRegisterModules modules = new BFBridgeRegisterModules();
        modules.asyncMethods = uiThreadNames;
        modules.syncMethods = syncNames;
        modules.name = moduleName;

        // Sends the module name and both method lists to the page's register function as one JSON
        // object.
        excuteJsMethod("_bf_wvjs_bridge" + "." + JS_REGISTER_MODULE, modules);
    }

    /**
     * Builds keys such as "BFDefaultModule_share" from module "BFDefaultModule" and method
     * "share".
     */
    public String getHandlerKey(String moduleName, String methodName) {
        return new StringBuilder(moduleName).append("_").append(methodName).toString();
    }

    public void executeCallback(JSONObject params) {
        executeCallback(params, null);
    }

    /**
     * Does nothing unless params holds a non-empty callbackId. That id comes from the JSONObject
     * built for the module method.
     */
    public void executeCallback(JSONObject params, Object originReponse) {
        if (params != null && !TextUtils.isEmpty(params.optString(JS_CALLBACK_ID)))
            executeCallback(params.optString(JS_CALLBACK_ID), originReponse);
    }

    /**
     * Leaves result unset and keepAlive at its default. Only the id and the data are sent.
     */
    public void executeCallback(String resId, Object originReponse) {
        BFBridgeResponse response = new BFBridgeResponse();
        response.responseId = resId;
        response.responseData = originReponse;
        executeCallback(response);
    }

    private void executeCallback(BFBridgeResponse response) {
        // Every response is passed as JSON to the page bridge's native-response function. It is
        // skipped silently if the page has not defined that function.
        excuteJsMethod("_bf_wvjs_bridge" + "." + JS_HANDLER_NATIVE_RESPONSE, response);
    }

    /**
     * Re-arms injection and clears the loaded flag and the retry count. After this, bfOnAppear
     * waits and the loaded notifications can fire once more.
     */
    public void reset() {
        mJsRejected = false;
        allJsLoadedOk = false;
        mAutoRejectCount = 0;
    }

    /**
     * A string that parses as a JSON object, such as "{\"x\":1}", becomes a Gson JsonObject. A
     * string like "ok" fails to parse and is returned unchanged, as is any other type.
     */
    public Object getGoogleJson(Object bodyData) {
        if (bodyData instanceof String) {
            try {
                return getJsonObject(NBSJSONObjectInstrumentation.init((String) bodyData));
            } catch (JSONException e) {

            }
        } else if (bodyData instanceof JSONObject) {
            return getJsonObject((JSONObject) bodyData);
        }
        return bodyData;
    }

    @NonNull
    private Object getJsonObject(JSONObject bodyData) {
        JsonObject result = new JsonObject();
        Iterator iterator = bodyData.keys();
        try {
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                Object value = getGoogleJson(bodyData.get(key));
                if (value instanceof JsonObject) {
                    result.add(key, (JsonObject) value);
                } else if (value instanceof Number) {
                    result.addProperty(key, (Number) value);
                } else if (value instanceof String) {
                    result.addProperty(key, (String) value);
                } else if (value instanceof Boolean) {
                    result.addProperty(key, (Boolean) value);
                } else if (value instanceof Character) {
                    result.addProperty(key, (Character) value);
                } else if (value instanceof JSONObject) {
                    result.addProperty(key, value.toString());
                }
            }
        } catch (JSONException e) {

        }
        return result;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass is called first, then the listener, if one is set, gets the same offsets.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollCakback != null) {
            mScrollCakback.onScroll(l, t, oldl, oldt);
        }
    }


    //*************************************接口相关*************************************************//
    //滚动监听
    public interface ScrollCallback {
        void onScroll(int l, int t, int oldl, int oldt);
    }

    //Webview加载结束回调
    public interface WebviewLoadCallback {
        void onWebviewLoaded();
    }

    //*********************************对外方法*****************************************************//

    //设置Webview滚动监听。
    public void setScrollCakback(ScrollCallback scrollCakback) {
        mScrollCakback = scrollCakback;
    }

    //设置Webview加载监听。
    public void setWebviewLoadCallback(WebviewLoadCallback webviewLoadCallback) {
        mWebviewLoadCallback = webviewLoadCallback;
    }

    public String getCallbackId() {
        return mCallbackId;
    }

    public void setCallbackId(String callbackId) {
        mCallbackId = callbackId;
    }

    /**
     * 加载js本地代码
     *
     * @param applicationContext
     */
    public static void loadLocalJs(Context applicationContext) {
        // Replaces the shared script cache, so a later injection skips the asset read.
        sJsContentStr = AssetReader.readAsset(applicationContext, JS_BRIDGE);
    }


}
