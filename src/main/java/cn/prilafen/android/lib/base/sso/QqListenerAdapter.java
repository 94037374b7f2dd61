package cn.prilafen.android.lib.base.sso;

import android.app.Activity;

import cn.prilafen.android.lib.base.sso.model.QQLoginInfo;
import cn.prilafen.android.lib.base.sso.model.QQUserInfo;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * 把 QQ SDK 的结果转成 QQLoginInfo（授权登录，type 0）或 QQUserInfo（用户资料，type 1）交给回调
 */
public class QqListenerAdapter implements IUiListener {

    /** QQ 的第三方授权类型 */
    private static final int AUTH_TYPE_QQ = 20;
    private static final int TYPE_LOGIN = 0;

    private final ShareListeners.AuthCallback authCallback;
    private final ShareListeners.LoginCallback loginCallback;
    private final int type;

    public QqListenerAdapter(ShareListeners.AuthCallback callback, int type, Activity activity) {
        this.authCallback = callback;
        this.loginCallback = null;
        this.type = type;
    }

    public QqListenerAdapter(ShareListeners.LoginCallback callback, int type, Activity activity) {
        this.authCallback = null;
        this.loginCallback = callback;
        this.type = type;
    }

    @Override
    public void onComplete(Object response) {
        JSONObject json = response instanceof JSONObject ? (JSONObject) response : new JSONObject();
        if (type == TYPE_LOGIN) {
            QQLoginInfo info = new QQLoginInfo();
            info.openId = json.optString("openid");
            info.access_token = json.optString("access_token");
            info.appId = ShareConfig.getInstance().getQqAppId();
            info.authType = AUTH_TYPE_QQ;
            deliver(true, info);
        } else {
            QQUserInfo info = new QQUserInfo();
            info.nickName = json.optString("nickname");
            info.figureurl = json.optString("figureurl_qq_2", json.optString("figureurl_qq_1"));
            info.gender = json.optString("gender");
            info.appId = ShareConfig.getInstance().getQqAppId();
            info.authType = AUTH_TYPE_QQ;
            deliver(true, info);
        }
    }

    @Override
    public void onError(UiError error) {
        String message = error == null ? "" : error.errorMessage;
        if (type == TYPE_LOGIN) {
            QQLoginInfo info = new QQLoginInfo();
            info.errorMsg = message;
            deliver(false, info);
        } else {
            QQUserInfo info = new QQUserInfo();
            info.errorCode = error == null ? 0 : error.errorCode;
            info.errorMsg = message;
            deliver(false, info);
        }
    }

    @Override
    public void onCancel() {
        deliver(false, null);
    }

    private void deliver(boolean success, Object data) {
        if (authCallback != null) {
            if (success) {
                authCallback.onSuccess(data);
            } else {
                authCallback.onFailure(data);
            }
        }
        if (loginCallback != null) {
            if (success) {
                loginCallback.onSuccess(data);
            } else {
                loginCallback.onFailure(data);
            }
        }
    }
}
