/*
 * Logs in to the backend with third-party credentials and, when asked, binds those credentials to
 * the current account. Three entry points copy QQ login input, QQ login info or a Huawei ID
 * sign-in into a QQUserInfo and hand it to doQQLogin, which sends it as a QQBindInput to the
 * third-bind-login endpoint. Either reply dismisses the progress dialog if one was shown, reports
 * to the optional callback and logs out the Tencent session. A Huawei sign-in also binds the same
 * input afterwards through bindThirdAccount, and bind runs that binding on its own from a
 * QQLoginInput.
 */
package cn.prilafen.android.user.thirdlogin;

import android.app.Activity;
import android.content.Context;

import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.beans.user.LoginOutput;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.sso.ShareListeners;
import cn.prilafen.android.lib.base.sso.model.QQLoginInfo;
import cn.prilafen.android.lib.base.sso.model.QQUserInfo;
import cn.prilafen.android.user.model.QQBindInput;
import cn.prilafen.android.user.model.QQLoginInput;
import cn.prilafen.android.user.model.ThirdAccountInput;
import cn.prilafen.android.user.url.UserApi;
import cn.prilafen.android.user.util.PayPwdPrefs;

import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.tencent.tauth.Tencent;

public class QQLoginHelper {
    public static final String TAG = QQLoginHelper.class.getSimpleName();

    /**
     * Null when the given Activity is not a CommonBaseActivity; then no progress dialog is shown
     * and logoutQQ returns at once.
     */
    private CommonBaseActivity activity;
    /**
     * May be null; both callbacks check it before use.
     */
    private ShareListeners.LoginCallback callback;

    public QQLoginHelper(Activity activity, ShareListeners.LoginCallback callback) {
        if(activity instanceof CommonBaseActivity){
            this.activity = (CommonBaseActivity)activity;
        }
        this.callback = callback;
    }

    /**
     * Copies only the six auth fields, so nickname, avatar and gender stay unset in the request,
     * and no bind follows the login.
     */
    public void loginByQQInput(QQLoginInput qqLoginInput) {
        QQUserInfo userInfo = new QQUserInfo();
        userInfo.access_token = qqLoginInput.authAccessToken;
        userInfo.openId = qqLoginInput.authOpenid;
        userInfo.appId = qqLoginInput.authAppid;
        userInfo.authType = qqLoginInput.authType;
        userInfo.authUnionid = qqLoginInput.authUnionid;
        userInfo.authCode = qqLoginInput.authCode;
        doQQLogin(userInfo, false);
    }

    /**
     * Same copy as loginByQQInput, taken from QQLoginInfo instead; no bind follows.
     */
    public void loginByQQInfo(QQLoginInfo loginInfo) {
        QQUserInfo userInfo = new QQUserInfo();
        userInfo.access_token = loginInfo.access_token;
        userInfo.openId = loginInfo.openId;
        userInfo.appId = loginInfo.appId;
        userInfo.authType = loginInfo.authType;
        userInfo.authUnionid = loginInfo.authUnionid;
        userInfo.authCode = loginInfo.authCode;
        doQQLogin(userInfo, false);
    }

    public void loginByHuaweiId(SignInHuaweiId huaweiAccount) {
        // A null account is ignored without any callback.
        if(huaweiAccount != null){
            QQUserInfo userInfo = new QQUserInfo();
            userInfo.access_token = huaweiAccount.getAccessToken();
            userInfo.openId = huaweiAccount.getOpenId();
            userInfo.authUnionid = huaweiAccount.getUnionId();
            userInfo.figureurl = huaweiAccount.getPhotoUrl();
            userInfo.nickName = huaweiAccount.getDisplayName();
            // Huawei sign-ins carry auth type -20 and reuse the union id as the auth code, and
            // this is the only entry point here that passes isBind true.
            userInfo.authType = -20;
            userInfo.appId = "YOUR_HUAWEI_APP_ID";
            userInfo.authCode = huaweiAccount.getUnionId();
            // Records in PayPwdPrefs that this login came through Huawei ID, before the request is
            // sent.
            PayPwdPrefs.setHuaweiLogin(true);
            doQQLogin(userInfo , true);
        }
    }

    public void doQQLogin(QQUserInfo userInfo, final boolean isBind){

        // Computed once so that each reply dismisses the dialog only if this call showed it.
        final boolean showDialog = activity != null && !activity.isFinishing();
        if (showDialog) {
            activity.showProgressDialog();
        }
        // Declared final because the success callback reuses this same input for the bind request.
        final QQBindInput input = new QQBindInput();
        input.headImg = userInfo.figureurl;
        input.nickName = userInfo.nickName;
        input.sex = userInfo.gender;
        input.authAccessToken = userInfo.access_token;
        input.authAppid = userInfo.appId;
        input.authOpenid = userInfo.openId;
        input.authType = userInfo.authType;
        input.authUnionid = userInfo.authUnionid;
        input.authCode = userInfo.authCode;
        NetClient.request(UserApi.THIRD_BIND_LOGIN, input, new NetCallback<LoginOutput>() {

            @Override
            public void onSuccess(LoginOutput result, boolean fromCache) {
                if (showDialog) {
                    activity.dismissProgressDialog();
                }
                if (result != null) {
                    // The bind flags are stored before the callback runs, so the callback already
                    // sees them.
                    LoginFacade.setThirdBindFlags(result.thirdBindFlags);
                }
                if(callback != null){
                    callback.onSuccess(result);
                }
                // The Tencent session is logged out after both success and error.
                logoutQQ();
                // 如果是绑定操作，同步绑定第三方账号
                if(isBind){
                    bindThirdAccount(input);
                }
            }

            @Override
            public void onError(NetError error) {
                if (showDialog) {
                    activity.dismissProgressDialog();
                }

                if(callback != null){
                    // The error message and code are written onto the same userInfo the request
                    // was built from, and that object is what the callback receives.
                    userInfo.errorMsg = error.getErrorMsg();
                    userInfo.errorCode = error.getErrorCode();
                    callback.onFailure(userInfo);
                }
                logoutQQ();
            }
        });

    }

    private void logoutQQ(){
        if (activity == null) {
            return;
        }
        Context context = activity.getApplicationContext();
        // Creates a Tencent instance on the application context only to end its session from the
        // activity.
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        tencent.logout(activity);
    }

    /**
     * Binds the third-party account of a login (the bind-phone page) to the account now logged in.
     */
    public void bind(QQLoginInput loginInput) {
        // A null input is ignored.
        if (loginInput == null) {
            return;
        }
        // Only auth fields are copied, so the bind request started here has no avatar, nickname or
        // gender.
        QQBindInput input = new QQBindInput();
        input.authAccessToken = loginInput.authAccessToken;
        input.authAppid = loginInput.authAppid;
        input.authOpenid = loginInput.authOpenid;
        input.authType = loginInput.authType;
        input.authUnionid = loginInput.authUnionid;
        input.authCode = loginInput.authCode;
        bindThirdAccount(input);
    }

    /**
     * 绑定第三方账号
     */
    private void bindThirdAccount(QQBindInput input) {
        // Maps fields to the bind endpoint's names: authAppid becomes authAppidNum and headImg
        // becomes avatarUrl, and clientSource is fixed at 4.
        ThirdAccountInput input2 = new ThirdAccountInput();
        input2.authType = input.authType;
        input2.authCode = input.authCode;
        input2.authAppidNum = input.authAppid;
        input2.clientSource = 4;
        input2.authAccessToken = input.authAccessToken;
        input2.authOpenid = input.authOpenid;
        input2.authUnionid = input.authUnionid;
        input2.avatarUrl = input.headImg;
        input2.nickName = input.nickName;
        input2.sex = input.sex;
        // The reply is not passed on, so callers get no signal of the bind's outcome.
        NetClient.request(UserApi.BIND_THIRD_ACCOUNT, input2, new NetCallback<String>() {
            @Override
            public void onSuccess(String result, boolean fromCache) {
            }

            @Override
            public void onError(NetError error) {
            }
        });
    }
}
