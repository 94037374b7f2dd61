package cn.prilafen.android.user.router;

import android.app.Activity;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.hwid.handler.SignInHandler;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import cn.prilafen.android.lib.base.sso.QqShareHelper;
import cn.prilafen.android.lib.base.sso.ShareListeners;
import cn.prilafen.android.lib.base.sso.WeChatShare;
import cn.prilafen.android.lib.base.sso.model.QQLoginInfo;
import cn.prilafen.android.lib.base.sso.model.QQUserInfo;
import cn.prilafen.android.user.thirdlogin.QQLoginHelper;
import cn.prilafen.android.user.thirdlogin.WeChatLoginHelper;

/**
 * The routes /action/user/thirdLogin and /action/user/bindthird: the third party's own sign-in
 * (WeChat 11, QQ 20, Huawei -20), then the login or the binding on our server. The caller's
 * callback (ShareListeners.Callback, AuthCallback or LoginCallback) hears the end.
 */
final class ThirdAuthRoute {

    static final int WECHAT = 11;
    static final int QQ = 20;
    static final int HUAWEI = -20;

    private ThirdAuthRoute() {
    }

    static boolean login(final Activity activity, int authType, Object callback) {
        final ShareListeners.AuthCallback result = authCallbackOf(callback);
        if (authType == WECHAT) {
            new WeChatShare(activity, 0).login(new ShareListeners.AuthCallback() {
                @Override
                public void onSuccess(Object code) {
                    new WeChatLoginHelper(activity, result).loginByWeChat(authResponse(code));
                }

                @Override
                public void onFailure(Object data) {
                    result.onFailure(data);
                }
            });
        } else if (authType == QQ) {
            new QqShareHelper(activity).login(new ShareListeners.AuthCallback() {
                @Override
                public void onSuccess(Object info) {
                    new QQLoginHelper(activity, loginCallbackOf(result)).loginByQQInfo((QQLoginInfo) info);
                }

                @Override
                public void onFailure(Object data) {
                    result.onFailure(data);
                }
            });
        } else if (authType == HUAWEI) {
            HMSAgent.Hwid.signIn(true, new SignInHandler() {
                @Override
                public void onResult(int rtnCode, SignInHuaweiId account) {
                    if (rtnCode == 0 && account != null) {
                        new WeChatLoginHelper(activity, result).loginByHuaweiId(account);
                    } else {
                        result.onFailure(null);
                    }
                }
            });
        } else {
            return false;
        }
        return true;
    }

    static boolean bind(final Activity activity, int authType, Object callback) {
        final ShareListeners.LoginCallback result = loginCallbackOf(authCallbackOf(callback));
        if (authType == WECHAT) {
            new WeChatShare(activity, 0).login(new ShareListeners.AuthCallback() {
                @Override
                public void onSuccess(Object code) {
                    new WeChatLoginHelper(activity, result).fetchWeChatUser(authResponse(code), true);
                }

                @Override
                public void onFailure(Object data) {
                    result.onFailure(data);
                }
            });
        } else if (authType == QQ) {
            new QqShareHelper(activity).login(new ShareListeners.AuthCallback() {
                @Override
                public void onSuccess(Object data) {
                    QQLoginInfo info = (QQLoginInfo) data;
                    QQUserInfo user = new QQUserInfo();
                    user.access_token = info.access_token;
                    user.openId = info.openId;
                    user.appId = info.appId;
                    user.authType = info.authType;
                    user.authUnionid = info.authUnionid;
                    user.authCode = info.authCode;
                    new QQLoginHelper(activity, result).doQQLogin(user, true);
                }

                @Override
                public void onFailure(Object data) {
                    result.onFailure(data);
                }
            });
        } else if (authType == HUAWEI) {
            HMSAgent.Hwid.signIn(true, new SignInHandler() {
                @Override
                public void onResult(int rtnCode, SignInHuaweiId account) {
                    if (rtnCode == 0 && account != null) {
                        new QQLoginHelper(activity, result).loginByHuaweiId(account);
                    } else {
                        result.onFailure(null);
                    }
                }
            });
        } else {
            return false;
        }
        return true;
    }

    private static SendAuth.Resp authResponse(Object code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code == null ? null : String.valueOf(code);
        return resp;
    }

    /**
     * The caller's callback as an AuthCallback (a missing one hears nothing).
     */
    private static ShareListeners.AuthCallback authCallbackOf(final Object callback) {
        if (callback instanceof ShareListeners.AuthCallback) {
            return (ShareListeners.AuthCallback) callback;
        }
        return new ShareListeners.AuthCallback() {
            @Override
            public void onSuccess(Object data) {
                if (callback instanceof ShareListeners.Callback) {
                    ((ShareListeners.Callback) callback).onSuccess(data);
                } else if (callback instanceof ShareListeners.LoginCallback) {
                    ((ShareListeners.LoginCallback) callback).onSuccess(data);
                }
            }

            @Override
            public void onFailure(Object data) {
                if (callback instanceof ShareListeners.Callback) {
                    ((ShareListeners.Callback) callback).onFailure(data);
                } else if (callback instanceof ShareListeners.LoginCallback) {
                    ((ShareListeners.LoginCallback) callback).onFailure(data);
                }
            }
        };
    }

    private static ShareListeners.LoginCallback loginCallbackOf(final ShareListeners.AuthCallback callback) {
        return new ShareListeners.LoginCallback() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(Object data) {
                callback.onFailure(data);
            }
        };
    }
}
