/*
 * Takes a six-character payment password from PayPwdEditTextView and checks it locally when entry
 * completes. It then encrypts it and sends it with a type code to MemberApi.setPayPwdApi. passType
 * comes from the pass_type extra or, without one, from whether a pay password is already recorded.
 * On success it marks the password as set, disables input and closes, reporting 1 to a waiting
 * caller; back clicks and some server errors close it reporting 0.
 */
package cn.prilafen.android.user.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.common.util.CryptoUtil;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.user.res.UserResources;
import cn.prilafen.android.user.model.PayPwdUpdateInput;
import cn.prilafen.android.user.url.MemberApi;
import cn.prilafen.android.user.util.ActivityLauncher;
import cn.prilafen.android.user.util.DelayTaskUtil;
import cn.prilafen.android.user.view.PayPwdEditTextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class SetPayPasswordActivity extends CommonBaseActivity implements
        PayPwdEditTextView.OnInputChangedListener,
        PayPwdEditTextView.OnVerificationCompletedListener {

    private static final String TAG = SetPayPasswordActivity.class.getSimpleName();
    private PayPwdEditTextView passwordInput;
    /**
     * Sent as PayPwdUpdateInput.setType; the initial 1 is replaced in getIntentData.
     */
    private int passType = 1;

    @Override
    protected int getContentLayout() {
        return UserResources.Id.user_activity_set_pay_password;
    }

    @Override
    protected int getTitleResId() {
        return UserResources.Layout.user_pay_pwd_title_first_set;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // SetPasswordVerificationActivity passes 2, which wins. SettingActivity passes no extra
        // and only opens this page while LoginFacade.isPayPwdSet() is false, so the fallback gives
        // 1.
        passType = getIntent().getIntExtra("pass_type",
                LoginFacade.isPayPwdSet() ? 2 : 1);
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        passwordInput = (PayPwdEditTextView) findViewById(UserResources.ViewIds.edt_pay_pwd);

        // inputChanged is left empty; only onCompleted drives validation and submit.
        passwordInput.setOnInputChangedListener(this);
        passwordInput.setOnVerificationCompletedListener(this);

        setOnClickListener(passwordInput);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        int id = v.getId();
        // Only lib_tv_back is handled here: it reports 0 and closes. Other ids are left to
        // super.onClick.
        if (id == UserResources.ViewIds.lib_tv_back) {
            finishWithResult(false);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void inputChanged() {
    }

    @Override
    public void onCompleted(String value) {
        // The value argument is ignored; validatePassword reads the text again from passwordInput,
        // and submit runs only if that passes.
        if (validatePassword()) {
            submitPassword();
        }
    }

    private boolean validatePassword() {
        String pwd = passwordInput.getStringPwd();
        // A null, empty or non-six-character value, e.g. "12345", shows the digit-count error and
        // leaves the text in place.
        if (TextUtils.isEmpty(pwd) || pwd.length() != 6) {
            ToastUtils.show(mActivity, UserResources.Layout.user_pwd_number_error);
            return false;
        }

        if (ActivityLauncher.isTooSimple(pwd)) {
            ToastUtils.show(mActivity, UserResources.Layout.user_pwd_too_easy);
            // Unlike the length error, a password that ActivityLauncher.isTooSimple rejects is
            // cleared so the user starts over.
            passwordInput.clearPwd();
            return false;
        }

        return true;
    }

    private void submitPassword() {
        showProgressDialog();
        PayPwdUpdateInput input = new PayPwdUpdateInput();
        input.setType = passType;
        // Spaces are stripped before CryptoUtil.encrypt, so they never reach the request.
        input.password = CryptoUtil.encrypt(passwordInput.getStringPwd().replaceAll(" ", ""));
        NetClient.request(this, MemberApi.setPayPwdApi, input,
                new NetCallback() {
                    @Override
                    public void onSuccess(Object response, boolean isFromAnyExtension) {
                        dismissProgressDialog();
                        // The flag is read before setPayPwdSet(true) below. If it was not yet set,
                        // the first-set message shows; otherwise the update message does. Swapping
                        // the two lines would show the update message every time.
                        if (LoginFacade.isPayPwdSet()) {
                            ToastUtils.show(SetPayPasswordActivity.this, getString(UserResources.Layout.user_update_pwd_success));
                        } else {
                            ToastUtils.show(SetPayPasswordActivity.this, getString(UserResources.Layout.user_set_pwd_success));
                        }
                        LoginFacade.setPayPwdSet(true);
                        // The first runnable disables the panel and the second reports 1 through
                        // finishWithResult; both go to DelayTaskUtil.runThenDelay with 1000.
                        DelayTaskUtil.runThenDelay(new Runnable() {
                            @Override
                            public void run() {
                                disableInput(); //禁用输入面板
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                                finishWithResult(true);
                            }
                        }, 1000);
                    }

                    @Override
                    public void onError(NetError error) {
                        dismissProgressDialog();
                        switch (error.getErrorCode()) {
                            // The three listed codes only show the message and keep the page open;
                            // the last two use this module's ToastUtils, passing false and true.
                            case 1830002:
                                ToastUtils.show(mActivity, error.getErrorMsg());
                                break;
                            case 91080001:
                                cn.prilafen.android.user.util.ToastUtils.show(SetPayPasswordActivity.this, error.getErrorMsg(), false);
                                break;
                            case 91080003:
                                cn.prilafen.android.user.util.ToastUtils.show(SetPayPasswordActivity.this, error.getErrorMsg(), true);
                                break;
                            default:
                                ToastUtils.show(getBaseContext(), error.getErrorMsg());
                                // Any other positive code closes the page reporting 0. Zero or
                                // negative codes only show the toast, leaving the page open for
                                // another try.
                                if (error.getErrorCode() > 0) {
                                    finishWithResult(false);
                                }
                                break;
                        }
                    }
                });
    }

    /**
     * 禁用输入面板
     */
    private void disableInput() {
        passwordInput.setEnabled(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onBack() {
        super.onBack();
    }

    private void finishWithResult(boolean result) {
        // The caller's callback was taken over from sPageCompletion when this page was created;
        // it is null when no caller waits for a result, and finish() runs either way.
        if (mPageCompletion != null) {
            // true maps to 1 and false to 0.
            mPageCompletion.onPageComplete(result ? 1 : 0);
        }
        finish();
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
