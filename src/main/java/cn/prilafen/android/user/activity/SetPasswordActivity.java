/*
 * Sets a login password for the phone number passed in the intent. When an SMS code was passed, it
 * completes sign-up; otherwise it replaces the existing password. getIntentData reads the extras
 * and closes the screen when the phone number is empty. initContentView then binds the views,
 * shows the masked number and loads the agreement, whose response supplies templateId and the
 * agreement label. Typing updates password and passwordValid, which the submit handler reads to
 * choose between and gate submitSignUp and submitNewPassword. After a successful sign-up the login
 * state is stored before moving on.
 */
package cn.prilafen.android.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.beans.user.LoginOutput;
import cn.prilafen.android.lib.base.common.util.CryptoUtil;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.customerservice.LibCustomerServiceUtil;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.user.UserResources;
import cn.prilafen.android.user.model.BankCardContractInput;
import cn.prilafen.android.user.model.BankCardContractOutput;
import cn.prilafen.android.user.model.SetNewPwdInput;
import cn.prilafen.android.user.model.SignUpInput;
import cn.prilafen.android.user.url.H5Pages;
import cn.prilafen.android.user.url.UserApi;
import cn.prilafen.android.user.util.BFLoginImpl;
import cn.prilafen.android.user.util.PayPwdPrefs;
import cn.prilafen.android.user.util.DebugPageLauncher;
import cn.prilafen.android.user.util.PhoneMasker;
import cn.prilafen.android.user.util.PasswordChecker;
import cn.prilafen.android.user.view.PasswordEditView;
import cn.prilafen.android.user.view.UserSignupLockedFragment;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tencent.tauth.Tencent;

/**
 * 设置密码
 */
@NBSInstrumented
public class SetPasswordActivity extends SignUpBaseActivity {
    private static final String TAG = SetPasswordActivity.class.getSimpleName();
    /**
     * Evaluated once when the class loads, so it does not follow the legacy flag after that. It is
     * sent in the contract request and formatted into the agreement page URL.
     */
    private static final int contractType = BaseConfig.getLegacyFlag() ? 10037 : 10001;
    private String userIntentAfterLogin;
    private boolean passwordValid;
    private PasswordEditView passwordInput;
    private TextView currentAccountText;
    private TextView serviceText;
    private Button submitButton;
    private String password;
    /**
     * Starts from the "templateId" extra (0 when absent), is replaced by the contract response,
     * and is then sent with the sign-up request.
     */
    private int templateId;
    private View firstDivider;
    private View secondDivider;
    private String phoneNum;
    private TextView errorText;
    private String smsCode;//非空时走注册流程, 否则设置新密码
    private String userIntentNextUrl;
    private Bundle extras;
    /**
     * When true, a successful new-password request is followed by a logout and a return to the
     * main page instead of simply closing.
     */
    private boolean loginIsExit;

    @Override
    protected int getContentLayout() {
        return UserResources.Layout.user_activity_set_password;
    }

    @Override
    protected int getTitleResId() {
        return UserResources.StringRes2.user_title_sign_up_set_pwd;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            phoneNum = intent.getStringExtra("phone_num");
            templateId = intent.getIntExtra("templateId", 0);
            smsCode = intent.getStringExtra("sms_code");
            userIntentAfterLogin = intent.getStringExtra("user_intent_after_login");
            userIntentNextUrl = intent.getStringExtra("user_intent_next_url");
            // The whole extras bundle is kept so that a successful sign-up can forward every
            // original extra to the next screen.
            extras = intent.getExtras();
            loginIsExit = intent.getBooleanExtra("login_is_exit", false);
        }
        // A missing or empty phone number closes the screen.
        if (TextUtils.isEmpty(phoneNum)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.debug(TAG, "onNewIntent");
        // Only the stored intent is replaced here; the fields already read in getIntentData are
        // not refreshed.
        this.setIntent(intent);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        passwordInput = (PasswordEditView) findViewById(UserResources.Id.ev_password_first);
        firstDivider = findViewById(UserResources.Id.v_divider_first);
        secondDivider = findViewById(UserResources.Id.v_divider_second);
        errorText = (TextView) findViewById(UserResources.Id.tv_error);
        currentAccountText = (TextView) findViewById(UserResources.Id.tv_current_account);
        serviceText = (TextView) findViewById(UserResources.Id.tv_sign_up_service);
        submitButton = (Button) findViewById(UserResources.Id.btn_submit);

        // The number is masked by PhoneMasker before it goes into the HTML string resource, so
        // only the masked form is displayed.
        currentAccountText.setText(Html.fromHtml(getString(UserResources.StringRes2.user_current_user_phone,
                PhoneMasker.mask(phoneNum))));

        setOnClickListener(serviceText, submitButton);

        setupListeners();
        // The contract request runs while the view is built; its response decides whether the
        // content or an error page is shown.
        loadContract();
    }

    private void setupListeners() {
        passwordInput.setOnFocusChangeListener(new PasswordEditView.OnFocusChangeListener() {
            @Override
            public void onFocusChange(boolean hasFocus) {
                // Gaining focus highlights the divider. Losing focus restores the divider color
                // and, for a non-empty password, shows the illegal-password message if
                // PasswordChecker rejects it.
                if (hasFocus) {
                    firstDivider.setBackgroundResource(UserResources.ColorRes2.user_divider_yellow);
                } else {
                    firstDivider.setBackgroundResource(UserResources.ColorRes2.divider);
                    if(!TextUtils.isEmpty(password)) {
                        validatePassword(password);
                    }
                }
            }
        });

        // Focus is requested 100 ms later through the view's message queue, not at once.
        passwordInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                passwordInput.setFocus();
            }
        }, 100);

        passwordInput.setOnPasswordEditListener(new PasswordEditView.OnPasswordEditListener() {
            @Override
            public void onEditing(@NonNull String password) {
                // Each edit copies the current text into the password field, so submit always uses
                // the latest value.
                SetPasswordActivity.this.password = password;
                showMismatchError(false);
                updateSubmitButton();
            }
        });

        updateSubmitButton();
    }

    /**
     * Shows the illegal-password message as a side effect and returns whether the password passed
     * the check.
     */
    private boolean validatePassword(String password) {
        if (PasswordChecker.isIllegal(password)) {
            //illegal password
            DebugPageLauncher.show(this, getString(UserResources.StringRes2.user_pwd_illegal));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Only the background changes and the button stays clickable, so submitSignUp and
     * submitNewPassword re-check passwordValid themselves. An empty password and an illegal one
     * both count as invalid.
     */
    private void updateSubmitButton() {
        if (!TextUtils.isEmpty(password) && !PasswordChecker.isIllegal(password)) {
            passwordValid = true;
            submitButton.setBackgroundResource(UserResources.Drawable2.user_bg_btn_default_gradient_selector);
        } else {
            passwordValid = false;
            submitButton.setBackgroundResource(UserResources.Drawable2.user_bg_btn_default_gradient_pressed);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        int resId = v.getId();
        if (resId == UserResources.Id.btn_submit) {
            // This branch tests for null only, so any non-null smsCode, even an empty string,
            // takes the sign-up path.
            if (smsCode != null) {
                submitSignUp();
            } else {
                submitNewPassword();
            }
        } else if (resId == UserResources.Id.tv_back) {
            finish();
        } else if (resId == UserResources.Id.tv_sign_up_service) {
            StatHelper.trackEvent("Signin_clickpsa");
            // contractType is formatted into the page URL template, so the page opened matches the
            // agreement that loadContract requested.
            UrlRouter.open(this, String.format(H5Pages.contractDetailPage.getUrl(), contractType));
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void loadContract() {
        showProgressDialog();
        BankCardContractInput request = new BankCardContractInput();
        request.contractType = contractType;
        NetClient.request(mActivity, UserApi.queryContract, request, new NetCallback<BankCardContractOutput>() {
            @Override
            public void onSuccess(BankCardContractOutput response, boolean isFromCache) {
                dismissProgressDialog();
                // A null response is treated as a failure and shows error page code 1. Otherwise
                // the template id is stored before the content is shown.
                if (response == null) {
                    showErrorPage(1);
                    return;
                }
                templateId = response.templateId;
                showContent();
                serviceText.setText(Html.fromHtml(getString(UserResources.StringRes2.sign_up_agreement,
                        response.contractTypeName)));
            }

            @Override
            public void onError(NetError error) {
                dismissProgressDialog();
                // Network errors pass their own code to the error page.
                showErrorPage(error.getCode());
            }
        });
    }

    private void submitSignUp() {
        // An invalid password never reaches the server. An empty one gets the not-complete
        // message, and validatePassword then adds the illegal-password message if PasswordChecker
        // rejects it.
        if (!passwordValid) {
            if (TextUtils.isEmpty(password)) {
                //not complete
                DebugPageLauncher.show(this, getString(UserResources.StringRes2.user_pwd_not_complete));
            }
            validatePassword(password);
            return;
        }
        showProgressDialog();
        SignUpInput request = new SignUpInput();
        request.phoneNum = phoneNum;
        // Spaces are removed before encryption, so "ab 12 cd" is encrypted as "ab12cd".
        request.password = CryptoUtil.encrypt(password.replaceAll(" ", ""));
        request.templateId = templateId;
        request.smsCode = smsCode;
        NetClient.request(this, UserApi.signUp, request, new NetCallback<LoginOutput>() {
            @Override
            public void onSuccess(LoginOutput response, boolean isFromCache) {
                dismissProgressDialog();
                // Login state is saved before routing, even for a null response; in that case
                // saveLoginState only logs an error.
                saveLoginState(response);
                // With nextPageCode 1 the main page opens and this screen stays open. Any other
                // value, or a null response, opens SignUpSucceedActivity and closes this screen.
                if(response != null && response.nextPageCode == 1) {
                    UrlRouter.open(mActivity, "prilafen://hybrid/page/host/main");
                } else {
                    Intent intent = new Intent(SetPasswordActivity.this, SignUpSucceedActivity.class);
                    intent.putExtra("user_intent_after_login", userIntentAfterLogin);
                    intent.putExtra("user_intent_next_url", userIntentNextUrl);
                    if (extras != null) {
                        // putExtras runs after the two explicit extras, so a key present in both
                        // takes its value from the original extras.
                        intent.putExtras(extras);
                    }
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onError(NetError error) {
                if (error.getCode() == 90000005) {
                    // The lock code shows the locked dialog with the server's message; every other
                    // code shows the message through DebugPageLauncher.
                    UserSignupLockedFragment.showDialog(getSupportFragmentManager(), error.getErrorMsg(), null);
                } else {
                    DebugPageLauncher.show(mActivity, error.getErrorMsg());
                }
                dismissProgressDialog();
                // Positive error codes other than the lock code close the screen. Zero or negative
                // codes leave it open so the user can retry.
                if (error.getCode() > 0 && error.getCode() != 90000005) {
                    finish();
                }
            }
        });
    }

    /**
     * 设置新密码
     */
    public void submitNewPassword() {
        // Same guard as submitSignUp: an empty password gets the not-complete message, an illegal
        // one the illegal-password message, and nothing is sent.
        if (!passwordValid) {
            if (TextUtils.isEmpty(password)) {
                //not complete
                DebugPageLauncher.show(this, getString(UserResources.StringRes2.user_pwd_not_complete));
            }
            validatePassword(password);
            return;
        }
        showProgressDialog();
        // Spaces are stripped before encryption, as in sign-up; the request carries the phone
        // number and the encrypted password.
        String newPwd = CryptoUtil.encrypt(password.replaceAll(" ",
                ""));
        SetNewPwdInput request = new SetNewPwdInput(phoneNum, newPwd);
        request.isQueryCachePasswd = "1"; //是否调用查询缓存密码
        request.nextAction = "1";
        NetClient.request(this, UserApi.setNewPassword, request, new NetCallback() {

            @Override
            public void onError(NetError error) {
                dismissProgressDialog();
                DebugPageLauncher.show(mActivity, error.getErrorMsg());
            }

            @Override
            public void onSuccess(Object data, boolean isFromCache) {
                dismissProgressDialog();
                // On success, either hand off to logoutAndGoHome, which routes away, or record
                // that the account now has a password and close the screen.
                if(loginIsExit) {
                    logoutAndGoHome();
                } else {
                    LoginFacade.setHasPassword(true);
                    DebugPageLauncher.show(mActivity, mActivity.getString(UserResources.StringRes2.user_login_set_pwd_success));
                    finish();
                }
            }
        });
    }

    /**
     * Local login data is cleared and the main page opened whether or not the server logout
     * succeeds. Both paths run afterLogout and reset the last prompt time to 0. Only success also
     * sends the normal logout notice, logs out of customer service and ends the QQ session through
     * the Tencent SDK; failure reports the error through notifyLogoutFailed instead.
     */
    private void logoutAndGoHome() {
        showProgressDialog();
        NetClient.request(mActivity, UserApi.logout, new Object(), new NetCallback() {
            @Override
            public void onSuccess(Object response, boolean isFromCache) {
                LoginFacade.clearLoginInfo();
                UrlRouter.open(mActivity, "prilafen://hybrid/page/host/main");
                LoginFacade.notifyLogout("");
                LoginFacade.afterLogout(mActivity);
                LibCustomerServiceUtil.userLogout();
                dismissProgressDialog();
                PayPwdPrefs.setLastPromptTime(0L);
                /* 退出登录时, 解除QQ登录状态 */
                Tencent.createInstance("QQ_APP_ID", mActivity.getApplicationContext()).logout(mActivity);
            }

            @Override
            public void onError(final NetError error) {
                LoginFacade.clearLoginInfo();
                UrlRouter.open(mActivity, "prilafen://hybrid/page/host/main");
                LoginFacade.notifyLogoutFailed("", error);
                LoginFacade.afterLogout(mActivity);
                dismissProgressDialog();
                PayPwdPrefs.setLastPromptTime(0L);
            }
        });
    }

    /**
     * Saves nothing unless the response carries a non-empty token; a null output or missing token
     * only logs the sign-up error. The flags, phone number and token are set on LoginFacade before
     * BFLoginImpl.saveLoginInfo and onLoginSuccess are called.
     */
    private void saveLoginState(LoginOutput output) {
        if (output != null && !TextUtils.isEmpty(output.token)) {
            LoginFacade.setLoggedIn(true);
            LoginFacade.setPhoneNum(phoneNum);
            LoginFacade.setToken(output.token);
            LoginFacade.setLastLoginPhone(phoneNum);
            BaseConfig.saveIsNewcomer(output.isNewComer);

            BFLoginImpl.saveLoginInfo(output, phoneNum);
            LoginFacade.onLoginSuccess(phoneNum, output.token, output.aliasName);
        } else {
            Logger.error(TAG, getString(UserResources.StringRes2.user_sign_up_error));
        }
    }

    /**
     * Shows the inconsistent-password text when show is true. Every edit calls it with false,
     * which hides any earlier error.
     */
    private void showMismatchError(boolean show) {
        if (show) {
            errorText.setText(UserResources.StringRes2.user_inconsistent_pwd);
            errorText.setVisibility(View.VISIBLE);
        } else {
            errorText.setVisibility(View.GONE);
        }
    }

    /**
     * ^^^^^^^^^^^^^^^^^^埋点^^^^^^^^^^^^^^^^^^^
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override below calls the tracing agent around the superclass method, in
        // the order begin, super, end. onStop notifies the state monitor before super and has no
        // end hook.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());

        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
