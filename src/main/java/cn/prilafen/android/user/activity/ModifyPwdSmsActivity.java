/*
 * Verifies a phone number with an SMS code before moving on in a password-recovery or
 * phone-rebinding flow. The intent supplies the phone number and the mode. sendSmsCode asks the
 * server for a code and starts a 60-second ResendTimer. Once the code view reports a complete
 * entry, onCompleted checks the code with the server and routes to the next screen, by
 * resetPhoneType or through AccountRouter. The retryLimitReached flag is shared by the send
 * callbacks, showResendButton, showCountdown and the timer, and it decides whether each tick
 * redraws the countdown circle or a wait message.
 */
package cn.prilafen.android.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.beans.user.LoginOutput;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.user.res.UserResources;
import cn.prilafen.android.user.url.MemberApi;
import cn.prilafen.android.user.model.LoginInput;
import cn.prilafen.android.user.model.SendSMSCodeInput;
import cn.prilafen.android.user.util.AccountRouter;
import cn.prilafen.android.user.util.ActivityLauncher;
import cn.prilafen.android.user.util.FeatureSwitchUtil;
import cn.prilafen.android.user.util.PhoneMaskUtils;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.user.view.LoadingCircleView;
import cn.prilafen.android.user.view.VerificationCodeEditTextView;
import cn.prilafen.android.user.view.VertifyTypeDialog;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * Acts as its own listener for the code view: inputChanged clears the error hint on each edit, and
 * onCompleted submits the finished code.
 */
@NBSInstrumented
public class ModifyPwdSmsActivity extends CommonBaseActivity implements VerificationCodeEditTextView.OnInputChangedListener, VerificationCodeEditTextView.OnVerificationCompletedListener {

    /*
     * Constants
     */
    private static final int RESEND_TIMEOUT = 60000;
    /**
     * RESEND_TIMEOUT / COUNTDOWN_INTERVAL = 60000 / 1000 = 60, the seconds value that seeds the
     * countdown circle and matches its 0..60 range.
     */
    private static final int COUNTDOWN_INTERVAL = 1000;

    /*
     * Views
     */
    protected TextView promptText;
    /**
     * Used for send and check errors that are shown inline. The next edit sets it INVISIBLE and
     * ResendTimer.onFinish sets it GONE.
     */
    protected TextView errorHintText;
    private LinearLayout codeToSendLayout;
    private TextView phoneNumberText;
    private TextView retrieveCodeButton;
    private LinearLayout codeSentLayout;
    private VerificationCodeEditTextView smsCodeInput;
    private LoadingCircleView remainSecondsView;
    private TextView selectOtherTypeText;//选择其他验证方式

    private String phoneNumber;
    private int findPwdStyle;
    private ResendTimer resendTimer;
    /**
     * showResendButton sets this true and showCountdown sets it false; ResendTimer.onTick reads it
     * to choose between the wait message and the countdown circle.
     */
    private boolean retryLimitReached;
    private String sourcePage;
    private boolean isResetPhone;    //是不是换绑手机号
    /**
     * Read from the reset_phont_type extra. After a code is accepted, 4, 5 and 6 pick the face,
     * bank-card or pay-password screen, and any other value falls through to AccountRouter.
     */
    private int resetPhoneType;
    private VertifyTypeDialog verifyTypeDialog;

    @Override
    protected int getContentLayout() {
        return UserResources.Layout.user_activity_modify_pwd_sms;
    }

    @Override
    protected int getTitleResId() {
        return isResetPhone ? UserResources.StringRes2.user_reset_phone_num : UserResources.StringRes2.user_bank_card_info_verify;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        phoneNumber = getIntent().getStringExtra("PHONE_NUMBER");
        findPwdStyle = getIntent().getIntExtra("find_pwd_style", 0);
        sourcePage = getIntent().getStringExtra("source_page");
        isResetPhone = getIntent().getBooleanExtra("reset_phone", false);
        resetPhoneType = getIntent().getIntExtra("reset_phont_type", 0);

        // Needs a phone number and, unless the phone is being rebound, a nonzero find_pwd_style.
        // For example, find_pwd_style 0 with no reset_phone extra throws and aborts the screen.
        if (phoneNumber == null || (findPwdStyle == 0 && !isResetPhone))
            throw new IllegalArgumentException("intent no data!");
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        codeToSendLayout = (LinearLayout) findById(UserResources.Id.ll_code_to_send);
        phoneNumberText = (TextView) findById(UserResources.Id.tv_phone_number);
        retrieveCodeButton = (TextView) findById(UserResources.Id.btn_retrieve_code);
        codeSentLayout = (LinearLayout) findById(UserResources.Id.ll_code_has_sent);
        smsCodeInput = (VerificationCodeEditTextView) findById(UserResources.Id.edt_sms_code);
        promptText = (TextView) findById(UserResources.Id.tv_user_prompt);
        errorHintText = (TextView) findById(UserResources.Id.tv_error_hint);
        remainSecondsView = (LoadingCircleView) findById(UserResources.Id.view_remain_seconds);
        selectOtherTypeText = (TextView) findViewById(UserResources.Id.tv_select_other_type);

        // Starts in the request-a-code state, with retryLimitReached true, until a send succeeds.
        showResendButton();

        phoneNumberText.setText(phoneNumber);
        promptText.setText(Html.fromHtml(getString(UserResources.StringRes2.user_mgs_sent_prompt, PhoneMaskUtils.maskPhoneNumber(phoneNumber))));
        remainSecondsView.setIsCountdown(true);
        // The upper bound equals the 60 that a successful send passes to showCountdown.
        remainSecondsView.setRange(0, 60);
        // Input stays locked until a code is requested, either by the retrieve button or by the
        // automatic send below.
        smsCodeInput.setEditable(false);
        smsCodeInput.setOnVerificationCompletedListener(this);
        smsCodeInput.setOnInputChangedListener(this);
        setOnClickListener(retrieveCodeButton,selectOtherTypeText);

        // When the source page is ModifyLoginPwdActivity, the code is sent at once and the manual
        // retrieve button is hidden.
        if (TextUtils.equals(sourcePage, ModifyLoginPwdActivity.class.getSimpleName())) {
            retrieveCodeButton.setVisibility(View.GONE);
            smsCodeInput.setEditable(true);
            sendSmsCode();
        }

        // The link to other verification types is offered only when rebinding the phone with the
        // feature switch on.
        if(isResetPhone && FeatureSwitchUtil.isEnabled()){
            selectOtherTypeText.setVisibility(View.VISIBLE);
        }else{
            selectOtherTypeText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Built once here and reused by every send. The send callbacks start this timer and
        // onDestroy cancels it, so both rely on this field.
        resendTimer = new ResendTimer(RESEND_TIMEOUT, COUNTDOWN_INTERVAL);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching views of a destroyed activity.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        int id = v.getId();
        if (id == UserResources.Id.btn_retrieve_code) {
            // Input is unlocked before the request so the user can type as soon as the code
            // arrives.
            smsCodeInput.setEditable(true);
            sendSmsCode();//发送重新获取验证码
        } else if (id == UserResources.Id.tv_select_other_type){
            showVerifyTypeDialog();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 显示选择其他验证方式的对话框
     */
    private void showVerifyTypeDialog() {
        // Created on first use and reused on later clicks.
        if(verifyTypeDialog == null){
            verifyTypeDialog = new VertifyTypeDialog(mActivity);
        }
        verifyTypeDialog.show();
    }

    @Override
    public void onCompleted(String pwd) {
        showProgressDialog();
        LoginInput loginInput = new LoginInput();
        loginInput.phoneNum = phoneNumber;
        loginInput.smsCode = pwd;
        //重设手机号的type
        if (isResetPhone) {
            // Rebinding uses the fixed type 900, the same value sendSmsCode sends. Otherwise
            // AccountRouter derives the type from findPwdStyle.
            loginInput.type = 900;
        } else {
            loginInput.type = AccountRouter.getSmsType(findPwdStyle, 1);
        }
        NetClient.request(ModifyPwdSmsActivity.this, MemberApi.checkSmsCodeApi, loginInput, new NetCallback<LoginOutput>() {
            @Override
            public void onSuccess(LoginOutput output, boolean fromCache) {
                handleLoginResult(output, fromCache);
            }

            public void handleLoginResult(LoginOutput loginOutput, boolean fromCache) {
                dismissProgressDialog();
                // The response body is not read; routing depends only on resetPhoneType and
                // findPwdStyle. For example, 5 opens BankCardVerifyListActivity and 0 asks
                // AccountRouter for the next class.
                if (resetPhoneType == 4) {
                    jumpToFaceVerify(resetPhoneType);
                } else if (resetPhoneType == 5) {
                    jumpToBankCardVerify(5);
                } else if (resetPhoneType == 6) {
                    jumpToModifyPayPassword(resetPhoneType);
                } else {
                    Class cls = AccountRouter.getNextActivity(ModifyPwdSmsActivity.this, findPwdStyle);
                    // If there is no class for this findPwdStyle, the user stays on this screen
                    // and sees a generic message.
                    if(cls == null) {
                        ToastUtils.show(mActivity, UserResources.StringRes2.user_unknown);
                    } else {
                        // Carries the three extras this screen read, so the next screen keeps the
                        // mode and the back target.
                        Intent intent = new Intent(mActivity, cls);
                        intent.putExtra("PHONE_NUMBER", phoneNumber);
                        intent.putExtra("find_pwd_style", findPwdStyle);
                        intent.putExtra("source_page", sourcePage);
                        startActivity(intent);
                        finish();
                    }
                }
            }

            @Override
            public void onError(NetError err) {
                dismissProgressDialog();
                // The entry is cleared on every failure, so the next attempt starts empty.
                smsCodeInput.clearPwd();
                // These four codes show the server message under the input; any other error is
                // shown as a toast.
                if (err.getErrorCode() == 90010001
                        || err.getErrorCode() == 90010002
                        || err.getErrorCode() == 90010003
                        || err.getErrorCode() == 90010004) {
                    errorHintText.setVisibility(View.VISIBLE);
                    errorHintText.setText(err.getErrorMsg());
                } else {
                    ToastUtils.show(mActivity, err.getErrorMsg());
                }
            }
        });
    }

    /**
     * 人脸验证
     */
    private void jumpToFaceVerify(int resetPhoneType) {
        // Each jump helper forwards the phone number with reset_phone forced true and the given
        // type, then finishes, so back navigation skips this screen.
        Intent i = new Intent();
        i.putExtra("PHONE_NUMBER", phoneNumber);
        i.putExtra("reset_phone", true);
        i.putExtra("reset_phont_type", resetPhoneType);
        i.setClass(mActivity, UserPayFaceVerifyActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * 银行卡验证界面
     */
    private void jumpToBankCardVerify(int resetPhoneType) {
        Intent i = new Intent();
        i.putExtra("PHONE_NUMBER", phoneNumber);
        i.putExtra("reset_phone", true);
        i.putExtra("reset_phont_type", resetPhoneType);
        i.setClass(mActivity, BankCardVerifyListActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * 重设支付密码
     */
    private void jumpToModifyPayPassword(int resetPhoneType) {
        Intent i = new Intent();
        i.setClass(mActivity, ModifyPayPasswordActivity.class);
        i.putExtra("PHONE_NUMBER", phoneNumber);
        i.putExtra("reset_phone", true);
        i.putExtra("reset_phont_type", resetPhoneType);
        startActivity(i);
        finish();
    }

    @Override
    public void inputChanged() {
        // INVISIBLE rather than GONE keeps the hint's space, so the layout does not shift while
        // typing.
        if (errorHintText.getVisibility() == View.VISIBLE) {
            errorHintText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Requests a code using the same type rule as onCompleted. On success it starts the countdown.
     * For the two rate-limit codes it starts the same timer in resend mode, so each tick shows the
     * remaining wait instead.
     */
    private void sendSmsCode() {
        showProgressDialog();
        SendSMSCodeInput sendSMSCodeInput = new SendSMSCodeInput();
        sendSMSCodeInput.phoneNum = phoneNumber;
        if (isResetPhone) {
            sendSMSCodeInput.type = 900;
        } else {
            sendSMSCodeInput.type = AccountRouter.getSmsType(findPwdStyle, 1);
        }
        NetClient.request(ModifyPwdSmsActivity.this, MemberApi.sendSmsCodeApi, sendSMSCodeInput, new NetCallback() {
            @Override
            public void onSuccess(Object output, boolean fromCache) {
                dismissProgressDialog();
                smsCodeInput.clearPwd();
                // Shows the full 60 at once; ResendTimer.onTick lowers it each second after start.
                showCountdown(RESEND_TIMEOUT / COUNTDOWN_INTERVAL);
                resendTimer.start();
            }

            @Override
            public void onError(NetError err) {
                int errorCode = err.getErrorCode();
                if (errorCode == 90010001
                        || errorCode == 90010005) {
                    smsCodeInput.clearPwd();
                    // showResendButton below sets retryLimitReached, so this run's ticks disable
                    // the button and count the wait in the hint until onFinish restores it.
                    resendTimer.start();
                    errorHintText.setText(err.getErrorMsg());
                    errorHintText.setVisibility(View.VISIBLE);
                    showResendButton();
                } else {
                    ToastUtils.show(mActivity, err.getErrorMsg());
                }
                // The progress dialog is dismissed after either branch.
                dismissProgressDialog();
            }
        });
    }

    /**
     * Clearing retryLimitReached keeps the timer in countdown mode, and the sent-code layout
     * replaces the request layout.
     */
    private void showCountdown(int remainSeconds) {
        retryLimitReached = false;
        codeSentLayout.setVisibility(View.VISIBLE);
        codeToSendLayout.setVisibility(View.GONE);

        remainSecondsView.setProgress(remainSeconds);
    }

    /**
     * Setting retryLimitReached makes this both the initial state and the state after each finish
     * or rate-limit error.
     */
    private void showResendButton() {
        retrieveCodeButton.setVisibility(View.VISIBLE);
        retryLimitReached = true;
        retrieveCodeButton.setClickable(true);
        codeToSendLayout.setVisibility(View.VISIBLE);
        codeSentLayout.setVisibility(View.GONE);
    }

    @Override
    protected boolean onTitleBack() {
        // Both the title back and the system back route through ActivityLauncher, using the
        // source_page value read from the intent.
        ActivityLauncher.backToSource(sourcePage, this);
        return true;
    }

    @Override
    public void onBackPressed() {
        // super runs first, so the default back handling happens before the source-page routing.
        super.onBackPressed();
        ActivityLauncher.backToSource(sourcePage, this);
    }

    /**
     * Serves both waits. After a successful send it counts down the circle, after a rate-limit
     * error it counts down the wait message, and either way onFinish returns to the resend state.
     */
    private class ResendTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The cast binds before the division, so the millis are truncated to int and then
            // divided: 59000 gives 59 and 999 gives 0.
            int remainSeconds = (int) millisUntilFinished / 1000;
            // In resend mode the button shows the pressed background and can't be clicked. The
            // hint carries the count, so 42 seconds left inserts "42" into the message.
            if (retryLimitReached) {
                // 发送受限时，在错误提示中显示剩余等待秒数
                ModifyPwdSmsActivity.this.retrieveCodeButton.setClickable(false);
                retrieveCodeButton.setBackgroundResource(UserResources.Drawable2.user_bg_btn_default_gradient_pressed);
                errorHintText.setText(getString(UserResources.StringRes2.user_sms_too_much_retry_after_with_args,
                        String.valueOf(remainSeconds)));
            } else {
                // In countdown mode each tick moves the circle to the remaining seconds.
                showCountdown(remainSeconds);
            }
        }

        @Override
        public void onFinish() {
            // Restores the clickable button and its normal background, hides the hint, and returns
            // to the request state, which sets retryLimitReached again.
            retrieveCodeButton.setClickable(true);
            retrieveCodeButton.setBackgroundResource(UserResources.Drawable2.user_bg_btn_default_gradient_selector);
            errorHintText.setVisibility(View.GONE);
            showResendButton();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These lifecycle and key overrides only wrap the superclass calls with instrumentation
        // tracing.
        NBSTraceEngine.startTracing(this.getClass().getName());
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
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
