package cn.prilafen.android.lib.base.webview;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.prilafen.android.lib.base.beans.BFShareInfo;
import cn.prilafen.android.lib.base.beans.TakePicParam;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.webview.model.Authorize;
import cn.prilafen.android.lib.base.webview.model.CallMethod;
import cn.prilafen.android.lib.base.webview.model.Callback;
import cn.prilafen.android.lib.base.webview.model.ClipBoard;
import cn.prilafen.android.lib.base.webview.model.DownloadInfo;
import cn.prilafen.android.lib.base.webview.model.JsAlert;
import cn.prilafen.android.lib.base.webview.model.JsConfirm;
import cn.prilafen.android.lib.base.webview.model.JsToast;
import cn.prilafen.android.lib.base.webview.model.LeftButton;
import cn.prilafen.android.lib.base.webview.model.PickPic;
import cn.prilafen.android.lib.base.webview.model.RightButton;
import cn.prilafen.android.lib.base.webview.model.ShareQRCode;
import cn.prilafen.android.lib.base.webview.model.SignInput;
import cn.prilafen.android.lib.base.webview.model.UserInfoReq;
import cn.prilafen.android.lib.base.webview.model.WebviewCacheCallback;
import cn.prilafen.android.lib.base.webview.model.WebviewCacheReq;
import cn.prilafen.android.lib.base.webview.model.WxMiniPageInfo;

/**
 * 旧版页面桥（注入名 BFBridge）：页面调用的每个方法把参数（JSON）解析成对应对象，
 * 以消息码交给页面所在 Fragment 的 Handler 在主线程处理。
 */
public class BFBridgeInterface {

    private static final String TAG = "BFBridgeInterface";

    private final Handler mHandler;

    public BFBridgeInterface(Handler handler, FishWebview webview) {
        mHandler = handler;
    }

    private void send(int what, Object obj) {
        Message msg = mHandler.obtainMessage();
        msg.what = what;
        msg.obj = obj;
        mHandler.sendMessage(msg);
    }

    private <T> T parse(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JsonUtils.fromJson(json, clazz);
        } catch (RuntimeException e) {
            Logger.error(TAG, "bad bridge parameter: " + clazz.getSimpleName());
            return null;
        }
    }

    @JavascriptInterface
    public void showAlert(String json) {
        JsAlert param = parse(json, JsAlert.class);
        if (param != null) {
            send(1001, param);
        }
    }

    @JavascriptInterface
    public void showConfirm(String json) {
        JsConfirm param = parse(json, JsConfirm.class);
        if (param != null) {
            send(1002, param);
        }
    }

    @JavascriptInterface
    public void showToast(String json) {
        JsToast param = parse(json, JsToast.class);
        if (param != null) {
            send(1003, param);
        }
    }

    @JavascriptInterface
    public void showLoading(String json) {
        LeftButton param = parse(json, LeftButton.class);
        if (param != null) {
            send(1004, param);
        }
    }

    @JavascriptInterface
    public void hideLoading() {
        send(1005, null);
    }

    @JavascriptInterface
    public void setLeftButton(String json) {
        LeftButton param = parse(json, LeftButton.class);
        if (param != null) {
            send(1008, param);
        }
    }

    @JavascriptInterface
    public void setRightButton(String json) {
        RightButton param = parse(json, RightButton.class);
        if (param != null) {
            send(1009, param);
        }
    }

    @JavascriptInterface
    public void goBack() {
        send(1010, null);
    }

    @JavascriptInterface
    public void moreMenu(String json) {
        BFShareInfo param = parse(json, BFShareInfo.class);
        if (param != null) {
            send(1011, param);
        }
    }

    @JavascriptInterface
    public void shareMenu(String json) {
        BFShareInfo param = parse(json, BFShareInfo.class);
        if (param != null) {
            send(1012, param);
        }
    }

    @JavascriptInterface
    public void shareTo(String json) {
        BFShareInfo param = parse(json, BFShareInfo.class);
        if (param != null) {
            send(1013, param);
        }
    }

    @JavascriptInterface
    public void setClipboard(String json) {
        ClipBoard param = parse(json, ClipBoard.class);
        if (param != null) {
            send(1014, param);
        }
    }

    @JavascriptInterface
    public void getClipboard(String json) {
        Callback param = parse(json, Callback.class);
        if (param != null) {
            send(1015, param);
        }
    }

    @JavascriptInterface
    public void login() {
        send(1017, null);
    }

    @JavascriptInterface
    public void sign(String json) {
        SignInput param = parse(json, SignInput.class);
        if (param != null) {
            send(1018, param);
        }
    }

    @JavascriptInterface
    public void authorize(String json) {
        Authorize param = parse(json, Authorize.class);
        if (param != null) {
            send(1019, param);
        }
    }

    @JavascriptInterface
    public void getUserInfo(String json) {
        UserInfoReq param = parse(json, UserInfoReq.class);
        if (param != null) {
            send(1020, param);
        }
    }

    @JavascriptInterface
    public void getLocation(String json) {
        UserInfoReq param = parse(json, UserInfoReq.class);
        if (param != null) {
            send(1021, param);
        }
    }

    @JavascriptInterface
    public void getVersionInfo(String json) {
        UserInfoReq param = parse(json, UserInfoReq.class);
        if (param != null) {
            send(1022, param);
        }
    }

    @JavascriptInterface
    public void getDeviceInfo(String json) {
        UserInfoReq param = parse(json, UserInfoReq.class);
        if (param != null) {
            send(1023, param);
        }
    }

    @JavascriptInterface
    public void callMethod(String json) {
        CallMethod param = parse(json, CallMethod.class);
        if (param != null) {
            send(1024, param);
        }
    }

    @JavascriptInterface
    public void close() {
        send(1025, null);
    }

    @JavascriptInterface
    public void getMemberInfo(String json) {
        UserInfoReq param = parse(json, UserInfoReq.class);
        if (param != null) {
            send(1026, param);
        }
    }

    @JavascriptInterface
    public void getBaseInfo(String json) {
        UserInfoReq param = parse(json, UserInfoReq.class);
        if (param != null) {
            send(1027, param);
        }
    }

    @JavascriptInterface
    public void setMemoryCache(String json) {
        WebviewCacheReq param = parse(json, WebviewCacheReq.class);
        if (param != null) {
            send(1028, param);
        }
    }

    @JavascriptInterface
    public void getMemoryCache(String json) {
        WebviewCacheCallback param = parse(json, WebviewCacheCallback.class);
        if (param != null) {
            send(1029, param);
        }
    }

    @JavascriptInterface
    public void setDiskCache(String json) {
        WebviewCacheReq param = parse(json, WebviewCacheReq.class);
        if (param != null) {
            send(1030, param);
        }
    }

    @JavascriptInterface
    public void getDiskCache(String json) {
        WebviewCacheCallback param = parse(json, WebviewCacheCallback.class);
        if (param != null) {
            send(1031, param);
        }
    }

    @JavascriptInterface
    public void canGoBack(boolean value) {
        send(1032, value);
    }

    @JavascriptInterface
    public void shareQRCode(String json) {
        ShareQRCode param = parse(json, ShareQRCode.class);
        if (param != null) {
            send(1033, param);
        }
    }

    @JavascriptInterface
    public void setPullRefresh(boolean value) {
        send(1034, value);
    }

    @JavascriptInterface
    public void takePicture(String json) {
        TakePicParam param = parse(json, TakePicParam.class);
        if (param != null) {
            send(1035, param);
        }
    }

    @JavascriptInterface
    public void pickPicture(String json) {
        PickPic param = parse(json, PickPic.class);
        if (param != null) {
            send(1036, param);
        }
    }

    @JavascriptInterface
    public void domLoaded() {
        send(1037, null);
    }

    @JavascriptInterface
    public void pageCompletion(String json) {
        Object param = parse(json, Object.class);
        if (param != null) {
            send(1038, param);
        }
    }

    @JavascriptInterface
    public void saveVideo(String json) {
        DownloadInfo param = parse(json, DownloadInfo.class);
        if (param != null) {
            send(1039, param);
        }
    }

    @JavascriptInterface
    public void setPageId(String value) {
        if (!TextUtils.isEmpty(value)) {
            send(1040, value);
        }
    }

    @JavascriptInterface
    public void openWXMini(String json) {
        WxMiniPageInfo param = parse(json, WxMiniPageInfo.class);
        if (param != null) {
            send(1042, param);
        }
    }
}
