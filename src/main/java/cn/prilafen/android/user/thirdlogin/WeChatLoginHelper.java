/*
 * Runs login with WeChat, Huawei ID and other third-party credentials against the backend.
 * fetchWeChatUser first exchanges a WeChat auth code for tokens; those tokens, or login info given
 * directly, go to login, which keeps the request in pendingLoginInput and pendingLoginInfo. On
 * success the session is saved and LoginFlowHelper's check runs before LoginFacade and the static
 * loginCallback are notified. Errors are routed by code to phone binding, an SMS or face check,
 * the locked dialog or the general error handler. When a check starts, loginListener uses the
 * pending fields on the next login to finish the third-party step.
 */
package cn.prilafen.android.user.thirdlogin;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Intent;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.beans.user.LoginOutput;
import cn.prilafen.android.lib.base.common.util.LogUtils;
import cn.prilafen.android.lib.base.common.util.NetErrorHandler;
import cn.prilafen.android.lib.base.router.Router;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.login.LoginListener;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.sso.ShareListeners;
import cn.prilafen.android.lib.base.sso.model.QQLoginInfo;
import cn.prilafen.android.lib.base.sso.model.WeChatUserInput;
import cn.prilafen.android.lib.base.sso.model.WeChatUserOutput;
import cn.prilafen.android.user.UserResources;
import cn.prilafen.android.user.activity.BindPhoneNumActivity;
import cn.prilafen.android.user.activity.LoginVerificationActivity;
import cn.prilafen.android.user.model.QQLoginInput;
import cn.prilafen.android.user.model.QQPhoneOutput;
import cn.prilafen.android.user.model.SendSMSCodeInput;
import cn.prilafen.android.user.url.UserApi;
import cn.prilafen.android.user.util.BFLoginImpl;
import cn.prilafen.android.user.util.DebugPageLauncher;
import cn.prilafen.android.user.util.LoginFlowHelper;
import cn.prilafen.android.user.util.PayPwdPrefs;
import cn.prilafen.android.user.view.UserLoginLockedFragment;

import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class WeChatLoginHelper {
    public static final String TAG = WeChatLoginHelper.class.getSimpleName();

    /**
     * Set only when a CommonBaseActivity is passed, and most methods use it without a null check,
     * so callers must pass one.
     */
    private CommonBaseActivity activity;
    /**
     * Kept from the latest login call for handleLoginError, handleErrorCode and loginListener;
     * each new login overwrites it.
     */
    private QQLoginInput pendingLoginInput;
    private QQLoginInfo pendingLoginInfo;
    /**
     * Static, so every instance shares it: the AuthCallback constructor replaces it for all
     * helpers, while the LoginCallback constructor leaves the previous value in place.
     */
    public static ShareListeners.AuthCallback loginCallback;
    /**
     * Used only when fetchWeChatUser binds; it is passed on to QQLoginHelper.
     */
    private ShareListeners.LoginCallback bindCallback;

    /**
     * Registered only in handleErrorCode, when an SMS or face check starts. It removes itself on
     * any login or logout event, so it fires once, and is removed when the page is destroyed.
     */
    private LoginListener loginListener = new LoginListener() {
        @Override
        public void loginSucceed(String tgt, String userID, Object extraInfo) {
            if(loginCallback != null) {
                loginCallback.onSuccess(pendingLoginInfo);
            }
            // authType picks the follow-up. 11, which fetchWeChatUser sets for WeChat, logs in
            // again through QQLoginHelper with the saved input. 20 opens the bind-third page with
            // authType 20, and every other value opens it with -20.
            if(pendingLoginInfo.authType == 11){
                new QQLoginHelper(activity, null).loginByQQInput(pendingLoginInput);
                // 处理绑定第三方
            }else if(pendingLoginInfo.authType == 20){
                Router.open(activity,"prilafen://hybrid/action/user/bindthird?parameters={\"authType\":20}");
            }else{
                Router.open(activity,"prilafen://hybrid/action/user/bindthird?parameters={\"authType\":-20}");
            }
            LoginFacade.removeLoginListener(loginListener);
        }

        @Override
        public void logoutSucceed(String userID) {
            LoginFacade.removeLoginListener(loginListener);
        }

        @Override
        public void logoutFailed(String userID, Throwable tr) {
            LoginFacade.removeLoginListener(loginListener);
        }
    };

    /**
     * Use this constructor for plain login; it sets the shared static callback.
     */
    public WeChatLoginHelper(Activity activity, ShareListeners.AuthCallback callback) {
        if(activity instanceof CommonBaseActivity){
            this.activity = (CommonBaseActivity)activity;
        }
        this.loginCallback = callback;
    }

    /**
     * Use this constructor when binding a WeChat account; its callback only reaches QQLoginHelper.
     */
    public WeChatLoginHelper(Activity activity, ShareListeners.LoginCallback callback) {
        if(activity instanceof CommonBaseActivity){
            this.activity = (CommonBaseActivity)activity;
        }
        this.bindCallback = callback;
    }

    public void loginByWeChat(SendAuth.Resp baseResp) {
        // On the non-bind path, login is called without showing a second dialog, because
        // fetchWeChatUser has already shown one.
        fetchWeChatUser(baseResp, false);
    }

    public void fetchWeChatUser(final SendAuth.Resp baseResp,final boolean isBind){
        // On success this dialog stays up for the login that follows; only the error branch here
        // dismisses it directly.
        activity.showProgressDialog();
        WeChatUserInput input = new WeChatUserInput();
        input.authCode = baseResp.code;
        input.authType = 11;
        input.authAppidNum = 41;
        input.ClientSource = 41;
        NetClient.request(UserApi.GET_WECHAT_USER, input, new NetCallback<WeChatUserOutput>() {
            @Override
            public void onSuccess(WeChatUserOutput result, boolean fromCache) {
                QQLoginInfo info = new QQLoginInfo();
                info.access_token = result.authAccessToken;
                info.openId = result.authOpenid;
                info.authUnionid = result.authUnionid;
                info.authType = 11;
                info.appId = "YOUR_WECHAT_APP_ID";
                // The original WeChat code is kept as authCode alongside the fetched tokens.
                info.authCode = baseResp.code;
                if (!isBind){
                   login(info,false);
                }else{
                    new QQLoginHelper(activity, bindCallback).loginByQQInfo(info);
                }
            }
            @Override
            public void onError(NetError error) {
                activity.dismissProgressDialog();
                // Code 91030023 shows the UserLoginLockedFragment dialog; any other error opens
                // DebugPageLauncher with the message.
                if(error.getErrorCode() == 91030023)
                    UserLoginLockedFragment.showDialog( activity.getSupportFragmentManager(), error.getErrorMsg(), null);
                else
                DebugPageLauncher.launch(activity,error.getErrorMsg());
            }
        });
    }

    public void loginByInfo(QQLoginInfo loginInfo) {
        // Shows its own progress dialog, since no earlier step showed one.
        login(loginInfo, true);
    }

    public void loginByHuaweiId(SignInHuaweiId huaweiAccount) {
        QQLoginInfo loginInfo = new QQLoginInfo();
        loginInfo.openId = huaweiAccount.getOpenId();
        loginInfo.authUnionid = huaweiAccount.getUnionId();
        loginInfo.access_token = huaweiAccount.getAccessToken();
        // Huawei logins use auth type -20, which falls into loginListener's final branch and opens
        // the -20 bind page.
        loginInfo.authType = -20;
        loginInfo.appId = "YOUR_HUAWEI_APP_ID";
        PayPwdPrefs.setHuaweiLogin(true);
        login(loginInfo , true);
    }

    public void login(final QQLoginInfo loginInfo, boolean showDialog) {
        if (showDialog) {
            activity.showProgressDialog();
        }
        // Saved before the request so the error handling and loginListener act on this attempt.
        pendingLoginInfo = loginInfo;

        pendingLoginInput = new QQLoginInput();
        pendingLoginInput.authAccessToken = loginInfo.access_token;
        pendingLoginInput.authAppid = loginInfo.appId;
        pendingLoginInput.authOpenid = loginInfo.openId;
        pendingLoginInput.authType = loginInfo.authType;
        pendingLoginInput.authUnionid = loginInfo.authUnionid;
        pendingLoginInput.authCode = loginInfo.authCode;
        NetClient.request(activity, UserApi.THIRD_LOGIN, pendingLoginInput, new NetCallback<LoginOutput>() {

            @Override
            public void onSuccess(LoginOutput result, boolean fromCache) {
                activity.dismissProgressDialog();
                onLoginSuccess(loginInfo, result);
            }

            @Override
            public void onError(NetError error) {
                // The dialog is still up at this point; most branches of handleLoginError dismiss
                // it themselves, and the check branches dismiss it in handleErrorCode's reply.
                handleLoginError(pendingLoginInput, error);
            }
        });
    }

    public void onLoginSuccess(final QQLoginInfo loginInfo, LoginOutput result) {
        // Both events are tracked before the result is checked, so they fire even when the token
        // turns out to be empty.
        StatHelper.trackEvent("201080500100130000", "联合登录自动登录成功");
        StatHelper.trackEvent("201080500500070000", "发起联合登录自动登录");
        // A missing result or token is logged and reported as a failure; no session is saved.
        if (result == null || TextUtils.isEmpty(result.token)) {
            LogUtils.e(TAG, activity.getString(UserResources.StringRes.user_login_error));
            if (loginCallback != null) {
                loginCallback.onFailure(loginInfo);
            }
            return;
        }
        // The session is saved and the login type set to 0 before the post-login check runs.
        BFLoginImpl.saveLoginInfo(result, result.userName);
        BaseConfig.saveIsNewcomer(result.isNewComer);
        BaseConfig.saveLoginType(0);

        runPostLoginCheck(loginInfo);
    }

    public void handleLoginError(final QQLoginInput loginInput, NetError error) {
        // A null error only reports failure to the callback; the dialog is not dismissed here.
        if (error == null) {
            if(loginCallback != null){
                loginCallback.onFailure(toLoginInfo(loginInput));
            }
        } else {
            int code = error.getErrorCode();
            // 90030003 dismisses the dialog and opens BindPhoneNumActivity for result, with
            // request code 1 and the login input as an extra; the callback is not told.
            if (code == 90030003) {
                activity.dismissProgressDialog();
                Intent intent = new Intent();
                intent.putExtra("INTENT_QQ_LOGIN_INFO",loginInput);
                intent.setClass( activity, BindPhoneNumActivity.class);
                activity.startActivityForResult(intent, 1);
            }
            //二次验证
            else if(code == 93000002){
                handleErrorCode(loginInput,code);
            }
            //人脸识别
            else if(93030020 == code){
                handleErrorCode(loginInput,code);
            }
            else if(error.getErrorCode() == 91030023) {
                activity.dismissProgressDialog();
                UserLoginLockedFragment.showDialog( activity.getSupportFragmentManager(), error.getErrorMsg(), null);
                if (loginCallback != null) {
                    loginCallback.onFailure(toLoginInfo(loginInput));
                }
            }
            else {
                activity.dismissProgressDialog();
                NetErrorHandler.handle(activity, error);
                if (loginCallback != null) {
                    loginCallback.onFailure(toLoginInfo(loginInput));
                }
            }
        }
    }

    /**
     * Looks up the phone number tied to the third-party credentials, then starts the SMS or face
     * check; the dialog from login stays up until this reply arrives.
     */
    public void handleErrorCode(final QQLoginInput loginInput,final int code){
        NetClient.request(activity, UserApi.QUERY_THIRD_PHONE, loginInput, new NetCallback<QQPhoneOutput>() {

            @Override
            public void onSuccess(QQPhoneOutput result, boolean fromCache) {
                activity.dismissProgressDialog();
                if (result != null) {
                    // Registered before the check starts, so the login that the check completes
                    // reaches loginListener.
                    LoginFacade.addLoginListener(loginListener);
                    // Removed with the page too, so a check the user backs out of neither keeps
                    // the page nor acts on a login made after it is gone.
                    activity.getLifecycle().addObserver(new LifecycleObserver() {
                        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                        void release() {
                            LoginFacade.removeLoginListener(loginListener);
                        }
                    });
                    //二次验证
                    if(code == 93000002) {
                        // sendSmsCode opens LoginVerificationActivity once the code has been sent.
                        sendSmsCode(result.memberPhone, 201);
                    }
                    //人脸识别
                    else if(93030020 == code){
                        // The face check page receives the looked-up phone number in its
                        // parameters.
                        Router.open(activity,String.format("prilafen://hybrid/page/cert/checkface?parameters={\"phoneNum\":%s}", result.memberPhone));
                    }
                }
            }
            @Override
            public void onError(NetError error) {
                // A failed lookup only hides the dialog; no check starts and loginListener is not
                // registered.
                activity.dismissProgressDialog();
            }
        });
    }

    /**
     * 发送验证码
     */
    private void sendSmsCode(String phone, int type) {
        activity.showProgressDialog();
        final SendSMSCodeInput input = new SendSMSCodeInput();
        input.phoneNum = phone;
        input.type = type;
        input.forceLogin = 1;
        NetClient.request(activity, UserApi.SEND_SMS_CODE, input, new NetCallback<Object>() {
            @Override
            public void onSuccess(Object result, boolean fromCache) {
                activity.dismissProgressDialog();
                Intent intent = new Intent(activity,
                        LoginVerificationActivity.class);
                // The whole SMS request goes to the verification page, which is opened for result
                // with request code 1, the same as the bind-phone page.
                intent.putExtra("login_info", input);
                activity.startActivityForResult(intent, 1);
            }

            @Override
            public void onError(NetError error) {
                activity.dismissProgressDialog();
                NetErrorHandler.handle(activity, error);
            }
        });
    }

    /**
     * Copies only openId and the token, so failure callbacks get a QQLoginInfo without authType,
     * appId or union id.
     */
    private QQLoginInfo toLoginInfo(QQLoginInput loginInput) {
        QQLoginInfo info = new QQLoginInfo();
        info.openId = loginInput.authOpenid;
        info.access_token = loginInput.authAccessToken;
        return info;
    }

    private void runPostLoginCheck(final QQLoginInfo info) {
        // The check controls the dialog through onShowLoading and onHideLoading, and finishLogin
        // runs only when it calls onContinue.
        LoginFlowHelper.check(activity, new LoginFlowHelper.LoginFlowCallback() {
            @Override
            public void onContinue() {
                finishLogin(info);
            }

            @Override
            public void onShowLoading() {
                activity.showProgressDialog();
            }

            @Override
            public void onHideLoading() {
                activity.dismissProgressDialog();
            }
        });
    }

    private void finishLogin(QQLoginInfo info) {
        // Notifies LoginFacade listeners with the stored tgt, user id and extra info, then tells
        // the static callback.
        LoginFacade.notifyLoginSucceed(LoginFacade.getTgt(), LoginFacade.getUserId(), LoginFacade.getExtraInfo());
        if (loginCallback != null) {
            loginCallback.onSuccess(info);
        }
    }
}
