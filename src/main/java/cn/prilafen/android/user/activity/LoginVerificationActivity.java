/*
 * Verifies an SMS code to log the user in and then routes them on. Extras read in getIntentData
 * decide both how the screen opens (an ERROR_MSG extra shows a hint and keeps the countdown from
 * starting) and where it goes after login. Two paths lead to handleLoginOutput: the base class's
 * onLoginSuccess, and a check_face JSON result delivered to onActivityResult for request code 100.
 * handleLoginOutput saves the login info, fires a background user-info request and runs
 * LoginFlowHelper, whose completion saves the account and calls jumpAfterLogin to choose the next
 * screen.
 */
package cn.prilafen.android.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import cn.prilafen.android.event.EventSDK;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.beans.user.LoginOutput;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.router.PageRouter;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.user.UserResources;
import cn.prilafen.android.user.url.UserApi;
import cn.prilafen.android.user.model.UserInfoBaseOutput;
import cn.prilafen.android.user.util.BFLoginImpl;
import cn.prilafen.android.user.util.ActivityNavigator;
import cn.prilafen.android.user.util.LoginFlowHelper;
import cn.prilafen.android.user.util.UserInfoStore;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class LoginVerificationActivity extends VerifyCodeSmsActivity {

    private String afterLoginActivity; // 登录后跳转的页面
    private String nextUrl; // 登录后跳转的路由
    private boolean homeLogin; // 主界面登录
    private boolean setPwdRequired; // 设置密码
    /**
     * When the ERROR_MSG extra sets this, the hint view shows it and initData skips starting the
     * countdown timer.
     */
    public String errorMsg;
    /**
     * The whole incoming extras bundle, copied unchanged into the intent for the after-login
     * activity or for SetPasswordActivity.
     */
    private Bundle intentExtras;

    // 联合登录绑定流程
    private boolean signupBind = false;

    @Override
    protected String getTracePageId() {
        return "2010805004";
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();

        afterLoginActivity = getIntent().getStringExtra("user_intent_after_login");
        nextUrl = getIntent().getStringExtra("user_intent_next_url");
        homeLogin = getIntent().getBooleanExtra("user_intent_home_login", false);
        intentExtras = getIntent().getExtras();
        errorMsg = getIntent().getStringExtra("ERROR_MSG");
        setPwdRequired = getIntent().getBooleanExtra("login_set_pwd", false);
        signupBind = getIntent().getBooleanExtra("LOGIN_SIGNUP_IS_BIND", false);
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        EventSDK.setEventParams(mTitleView.getBackView(), "201080500400020000", "返回", null, null);
        // The back view's click now simply finishes this screen; the event parameters set just
        // above are attached to the same view.
        mTitleView.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        if(errorMsg != null) {
            errorHintView.setVisibility(View.VISIBLE);
            errorHintView.setText(errorMsg);
        } else {
            errorHintView.setVisibility(View.GONE);
        }
        EventSDK.setEventParams(findViewById(UserResources.Id.tv_get_dynamic_pwd), "201080500400010000", "重新获取验证码", null, null);
    }

    @Override
    protected void initData() {
        super.initData();
        // The countdown starts automatically only when no error message was passed in.
        if(errorMsg == null) {
            countDownTimer.start();
        }
    }

    @Override
    public void verifyCode(String code) {
        // The event is tracked before the base class verifies, so it is recorded for every
        // attempt, whether or not it succeeds.
        StatHelper.trackEventTyped("201080500400040000", "调用验证码验证登录");
        super.verifyCode(code);
    }

    @Override
    public void onLoginSuccess(LoginOutput loginOutput, String logintype) {
        if (signupBind) {
            StatHelper.trackEventTyped("201080500100110000", "联合登录验证码登录成功");
        }
        handleLoginOutput(loginOutput);
    }

    @Override
    public void onRequestFailed(NetError error) {
        // 跳转到人脸识别
        if (error.getCode() == 93030020) {
            // For this one error code the SMS phone number is embedded in the route's parameters
            // JSON and the hybrid page is opened; every other error gets no handling here.
            String nativeUrl = String.format("prilafen://hybrid/page/cert/checkface?parameters={\"phoneNum\":%s}", smsInput.phoneNum);
            PageRouter.open(mActivity, nativeUrl);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 100 with RESULT_OK is handled; the check_face extra carries a
        // LoginOutput as JSON and goes through the same handleLoginOutput path as an SMS login.
        if (100 == requestCode
                && Activity.RESULT_OK == resultCode) {
            String result = data.getStringExtra("check_face");
            if (!TextUtils.isEmpty(result)) {
                try {
                    LoginOutput loginOutput = JsonUtils.fromJson(result, LoginOutput.class);
                    handleLoginOutput(loginOutput);
                } catch (RuntimeException e) {
                    // A parse failure is only logged, so the user stays on this screen.
                    Logger.warn("LoginVerificationActivity", "decode error");
                }
            }
        }
    }

    private void handleLoginOutput(LoginOutput loginOutput) {
        // A missing output or an empty token is only logged; nothing is saved and no navigation
        // happens.
        if (loginOutput == null || TextUtils.isEmpty(loginOutput.token)) {
            Logger.error("LoginVerificationActivity", getString(UserResources.StringRes.user_login_error));
        } else {
            StatHelper.trackEventTyped("201080500100040000", "App登录成功");
            if (!signupBind) {
                StatHelper.trackEventTyped("201080500100080000", "证码登录成功");
            }
            // Login info is saved with the SMS phone number first; loadUserInfo, which sends its
            // request only while LoginFacade.isLogin() is true, runs after it.
            BFLoginImpl.saveLoginInfo(loginOutput, smsInput.phoneNum);

            BaseConfig.saveIsNewcomer(loginOutput.isNewComer);
            BaseConfig.saveLoginType(2);

            ActivityNavigator.reset();

            // The user-info request does not hold up completeLogin, so the next screen may open
            // before its result arrives.
            loadUserInfo();

            completeLogin();
        }
    }

    /**
     * 登录后跳转
     */
    public void jumpAfterLogin() {
        // Targets are checked in priority order: set password, home route, named activity, route
        // URL, then a plain finish; e.g. with login_set_pwd and user_intent_home_login both true,
        // the user goes to SetPasswordActivity.
        if (setPwdRequired) {
            goToSetPassword();
        } else if (homeLogin) {
            // This branch opens the home route without setting a result or finishing this screen.
            PageRouter.open(this, "prilafen://hybrid/page/host/main");
        } else if (!TextUtils.isEmpty(afterLoginActivity)) {
            Intent intent = new Intent();
            if (intentExtras != null) {
                intent.putExtras(intentExtras);
            }
            // The activity is resolved by its class-name string in this app's package, carrying
            // the original extras.
            intent.setClassName(this, afterLoginActivity);
            startActivity(intent);
            setResult(Activity.RESULT_OK);
            finish();
        } else if (!TextUtils.isEmpty(nextUrl)) {
            PageRouter.open(this, nextUrl);
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    private void goToSetPassword() {
        // The phone number here comes from LoginFacade, not from smsInput.
        String phoneNum = LoginFacade.getPhoneNum();
        Intent intent  = new Intent(this, SetPasswordActivity.class);
        intent.putExtra("user_intent_after_login", afterLoginActivity);
        intent.putExtra("user_intent_next_url", nextUrl);
        if (intentExtras != null) {
            // The bundle is copied after the two route extras and before phone_num and templateId,
            // so those last two override any keys of the same name in the forwarded bundle.
            intent.putExtras(intentExtras);
        }
        intent.putExtra("phone_num", phoneNum);
        intent.putExtra("templateId", 0);
        startActivity(intent);
        finish();
    }

    private void loadUserInfo() {
        // Basic user info is requested only while a login is recorded; it is stored only when the
        // response has a base section, and errors are ignored.
        if (LoginFacade.isLogin()) {
            NetClient.request(mActivity, UserApi.USER_INFO_BASE, new Object(), new NetCallback<UserInfoBaseOutput>() {
                @Override
                public void onSuccess(UserInfoBaseOutput data, boolean fromCache) {
                    if (data != null && data.base != null) {
                        UserInfoStore.save(data.base);
                    }
                }

                @Override
                public void onError(NetError error) {
                }
            });
        }
    }

    private void completeLogin() {
        // The callbacks tie the progress dialog to the flow's start and end, and only
        // onFlowComplete saves the account and navigates.
        LoginFlowHelper.start(this, new LoginFlowHelper.LoginFlowCallback() {

            @Override
            public void onFlowStart() {
                showProgressDialog();
            }

            @Override
            public void onFlowEnd() {
                dismissProgressDialog();
            }

            @Override
            public void onFlowComplete() {
                // The account is saved with the token and user id LoginFacade holds once the flow
                // has completed, and only then is the next screen chosen.
                LoginFacade.saveAccount(smsInput.phoneNum, LoginFacade.getToken(), LoginFacade.getUserId());
                jumpAfterLogin();
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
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
