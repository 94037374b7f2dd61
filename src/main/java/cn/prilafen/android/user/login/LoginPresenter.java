package cn.prilafen.android.user.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.beans.user.LoginOutput;
import cn.prilafen.android.lib.base.common.util.CryptoUtil;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.router.PageRouter;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.user.R;
import cn.prilafen.android.user.activity.LoginVerificationActivity;
import cn.prilafen.android.user.activity.PhoneInputActivity;
import cn.prilafen.android.user.model.QQLoginInput;
import cn.prilafen.android.user.model.SendSMSCodeInput;
import cn.prilafen.android.user.url.MemberApi;
import cn.prilafen.android.user.util.BFLoginImpl;
import cn.prilafen.android.user.view.UserLoginLockedFragment;

/**
 * The login page's steps: password login (a new phone, mode 0, or the saved account, mode 1),
 * or a phone that gets an SMS code (mode 2) and logs in on the code page. A login is saved through
 * BFLoginImpl and told to LoginFacade's listeners; the page the caller asked for opens after it.
 */
public class LoginPresenter {

    /**
     * The code page answers the login with this request code (LoginActivity closes on it).
     */
    static final int REQUEST_VERIFY_CODE = 1;

    private static final int ERROR_SMS_LIMIT = 90010001;
    private static final int ERROR_SMS_TOO_OFTEN = 90010005;
    private static final int ERROR_NO_PASSWORD = 93030004;
    private static final int ERROR_CHECK_FACE = 93030020;
    private static final int ERROR_LOCKED = 91030023;

    private final LoginView view;
    private int mode = 2;
    private int templateId;
    private String afterLoginActivity;
    private String nextUrl;
    private boolean homeLogin;
    private QQLoginInput thirdAuthInfo;

    public LoginPresenter(LoginView view, Intent intent) {
        this.view = view;
        handleIntent(intent);
    }

    /**
     * Keeps where to go after the login: a page class, a route, or the main page.
     */
    public void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        afterLoginActivity = intent.getStringExtra("user_intent_after_login");
        nextUrl = intent.getStringExtra("user_intent_next_url");
        homeLogin = intent.getBooleanExtra("user_intent_home_login", false);
        thirdAuthInfo = (QQLoginInput) intent.getSerializableExtra("INTENT_QQ_LOGIN_INFO");
    }

    /**
     * The third-party account a phone is being bound to (the bind-phone page), or null.
     */
    public QQLoginInput getThirdAuthInfo() {
        return thirdAuthInfo;
    }

    public void switchMode(int mode) {
        this.mode = mode;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public void goBack() {
        view.hideKeyboard();
        BaseActivity activity = view.getLoginPage();
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }

    /**
     * "Forgot password": the phone page of the find-password flow, with the phone typed so far.
     */
    public void forgetPassword(String phone) {
        BaseActivity activity = view.getLoginPage();
        Intent intent = new Intent(activity, PhoneInputActivity.class);
        String typed = TextUtils.isEmpty(phone) ? view.getInputPhone() : phone;
        if (!TextUtils.isEmpty(typed)) {
            intent.putExtra("phone_num", typed.replace(" ", ""));
        }
        activity.startActivity(intent);
    }

    /**
     * A third-party login ended: the login it saved has been told to the listeners already.
     */
    public void afterThirdLogin() {
        if (LoginFacade.isLogin()) {
            jumpAfterLogin();
        }
    }

    /**
     * @param smsType the SMS type of the code login (mode 2)
     * @param mode    0 password login of a new phone, 1 of the saved account, 2 SMS code
     */
    public void submit(String phone, String password, int smsType, int mode) {
        this.mode = mode;
        BaseActivity activity = view.getLoginPage();
        String phoneNum = phone == null ? "" : phone.replace(" ", "");
        if (!DensityUtils.isMobile(phoneNum)) {
            ToastUtils.show(activity, R.string.user_please_input_correct_phone_number);
            return;
        }
        if (mode == 2) {
            sendSmsCode(phoneNum, smsType, false);
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.show(activity, R.string.user_pwd_empty_error);
        } else {
            login(phoneNum, password.replace(" ", ""));
        }
    }

    /**
     * The answer of the "no login password" dialog: set one after the SMS code, or just log in by
     * the code.
     */
    public void onSetPasswordChoice(String phone, int smsType, boolean setPassword) {
        sendSmsCode(phone == null ? "" : phone.replace(" ", ""), smsType, setPassword);
    }

    private void login(final String phoneNum, String password) {
        final BaseActivity activity = view.getLoginPage();
        view.showLoading();
        view.setLoginEnabled(false);
        view.getLoginHelper().login(phoneNum, CryptoUtil.encrypt(password), new NetCallback<LoginOutput>() {
            @Override
            public void onSuccess(LoginOutput output, boolean fromCache) {
                view.hideLoading();
                view.setLoginEnabled(true);
                saveLogin(output, phoneNum, 1);
            }

            @Override
            public void onError(NetError error) {
                view.hideLoading();
                view.setLoginEnabled(true);
                int code = error.getErrorCode();
                if (code == ERROR_NO_PASSWORD) {
                    view.showSetPasswordDialog();
                } else if (code == ERROR_LOCKED) {
                    UserLoginLockedFragment.showDialog(activity.getSupportFragmentManager(), error.getErrorMsg(), null);
                } else if (code == ERROR_CHECK_FACE) {
                    PageRouter.open(activity, String.format("prilafen://hybrid/page/cert/checkface?parameters={\"phoneNum\":%s}", phoneNum));
                } else {
                    ToastUtils.show(activity, error.getErrorMsg());
                    view.clearPassword();
                }
            }
        });
    }

    /**
     * A login the face check answered (request 100 of the login page).
     */
    public void handleLoginOutput(LoginOutput output) {
        String phone = output == null || TextUtils.isEmpty(output.userName) ? view.getInputPhone().replace(" ", "") : output.userName;
        saveLogin(output, phone, 1);
    }

    private void saveLogin(LoginOutput output, String phoneNum, int loginType) {
        BaseActivity activity = view.getLoginPage();
        if (output == null || TextUtils.isEmpty(output.token)) {
            ToastUtils.show(activity, R.string.user_login_error);
            return;
        }
        BFLoginImpl.saveLoginInfo(output, phoneNum);
        BaseConfig.saveIsNewcomer(output.isNewComer);
        BaseConfig.saveLoginType(loginType);
        LoginFacade.notifyLoginSucceed(phoneNum, output.token, output.aliasName);
        jumpAfterLogin();
    }

    private void jumpAfterLogin() {
        BaseActivity activity = view.getLoginPage();
        if (homeLogin) {
            PageRouter.open(activity, "prilafen://hybrid/page/host/main");
        } else if (!TextUtils.isEmpty(afterLoginActivity)) {
            Intent intent = new Intent();
            if (activity.getIntent().getExtras() != null) {
                intent.putExtras(activity.getIntent().getExtras());
            }
            intent.setClassName(activity, afterLoginActivity);
            activity.startActivity(intent);
        } else if (!TextUtils.isEmpty(nextUrl)) {
            PageRouter.open(activity, nextUrl);
        }
    }

    /**
     * Sends the code and opens the code page, which logs in (and sets a password when asked).
     */
    private void sendSmsCode(final String phoneNum, int smsType, final boolean setPassword) {
        final BaseActivity activity = view.getLoginPage();
        final SendSMSCodeInput input = new SendSMSCodeInput();
        input.phoneNum = phoneNum;
        input.type = smsType;
        view.showLoading();
        NetClient.request(activity, MemberApi.sendSmsCodeApi, input, new NetCallback<Object>() {
            @Override
            public void onSuccess(Object result, boolean fromCache) {
                view.hideLoading();
                openCodePage(input, setPassword, null);
            }

            @Override
            public void onError(NetError error) {
                view.hideLoading();
                int code = error.getErrorCode();
                // Too many codes: the code page shows why and waits for a resend.
                if (code == ERROR_SMS_LIMIT || code == ERROR_SMS_TOO_OFTEN) {
                    openCodePage(input, setPassword, error.getErrorMsg());
                } else {
                    ToastUtils.show(activity, error.getErrorMsg());
                }
            }
        });
    }

    private void openCodePage(SendSMSCodeInput input, boolean setPassword, String errorMsg) {
        BaseActivity activity = view.getLoginPage();
        Intent intent = new Intent(activity, LoginVerificationActivity.class);
        if (activity.getIntent().getExtras() != null) {
            intent.putExtras(activity.getIntent().getExtras());
        }
        intent.putExtra("login_info", input);
        intent.putExtra("login_set_pwd", setPassword);
        intent.putExtra("templateId", templateId);
        if (errorMsg != null) {
            intent.putExtra("ERROR_MSG", errorMsg);
        }
        activity.startActivityForResult(intent, REQUEST_VERIFY_CODE);
    }
}
