/*
 * Identity step of password recovery. The phone number comes from the "PHONE_NUMBER" extra and is
 * shown read-only; the user enters an ID number and an SMS code. Get-code needs a non-empty ID and
 * sends a code for the phone, with the type from AccountRouter.getSmsType(findPwdStyle,
 * findPwdType), then starts a 60-second resend countdown. Submit needs both an ID and a code. It
 * checks the code, then checks the ID on the server, then opens the next screen and finishes.
 * checkIdCardInput fills idNumber, which checkIdNumber later sends, so the validation has to run
 * before the request.
 */
package cn.prilafen.android.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.beans.user.LoginOutput;
import cn.prilafen.android.lib.base.common.util.ToastHelper;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.user.res.UserResources;
import cn.prilafen.android.user.url.MemberApi;
import cn.prilafen.android.user.model.CheckIdNumberInput;
import cn.prilafen.android.user.model.LoginInput;
import cn.prilafen.android.user.model.SendSMSCodeInput;
import cn.prilafen.android.user.util.AccountRouter;
import cn.prilafen.android.user.view.CleanEditText;
import cn.prilafen.android.user.view.SafeClearEditText;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class VerifyIdCardActivity extends CommonBaseActivity {

    /**
     * A new instance is built on each sendSmsCode call.
     */
    public SendSMSCodeInput smsInput;

    /**
     * 用户名
     */
    private CleanEditText nameEdit;
    /**
     * 身份证
     */
    private SafeClearEditText idCardEdit;
    /**
     * 手机号
     */
    private CleanEditText phoneEdit;
    /**
     * 验证码
     */
    private CleanEditText codeEdit;

    private Button submitButton;

    private TextView getCodeButton;

    /**
     * 验证码计时器
     */
    public ResendCountDownTimer countDownTimer;


    /**
     * Set by checkSmsInput with spaces removed, and sent by submitLogin.
     */
    private String smsCode;

    /**
     * Passed with findPwdType to AccountRouter.getSmsType for the send, code-check and ID-check
     * requests. The default is 0.
     */
    private int findPwdStyle;

    private String phoneNumber;

    /**
     * Set by checkIdCardInput and sent by checkIdNumber.
     */
    private String idNumber;

    private String sourcePage;

    /**
     * The default of 1 sends goToNextStep to SetNewLoginPwdActivity; any other value goes to
     * SetPayPasswordActivity.
     */
    private int findPwdType;//业务类型

    @Override
    protected int getTitleResId() {
        return UserResources.StringRes.user_forget_password;
    }

    @Override
    protected int getContentLayout() {
        return UserResources.Layout.user_activity_verify_id_card;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        phoneNumber = getIntent().getStringExtra("PHONE_NUMBER");
        findPwdStyle = getIntent().getIntExtra("find_pwd_style", 0);
        sourcePage = getIntent().getStringExtra("source_page");
        findPwdType = getIntent().getIntExtra("intent_find_pwd_type", 1);
        // A missing phone number throws. The other extras fall back to their defaults.
        if (phoneNumber == null) {
            throw new IllegalArgumentException("model is null");
        }

    }

    @Override
    protected void initContentView() {
        super.initContentView();
        nameEdit = (CleanEditText) findById(UserResources.Id.et_user_name);

        idCardEdit = (SafeClearEditText) findById(UserResources.Id.et_card_no);
        // Allows up to 18 characters in identity-card mode and shows the text in plain form.
        idCardEdit.setMaxLength(18);
        idCardEdit.setIdentityCard(true);
        idCardEdit.setShowPlainText(true);
        idCardEdit.setShowType(false);//设置为文本显示

        phoneEdit = (CleanEditText) findById(UserResources.Id.et_phone_no);
        codeEdit = (CleanEditText) findById(UserResources.Id.et_code_no);
        submitButton = (Button) findById(UserResources.Id.btn_submit);
        getCodeButton = (TextView) findById(UserResources.Id.tv_get_code);

        phoneEdit.setText(phoneNumber);
        // The phone number is shown but cannot be edited. Requests use the phoneNumber field, not
        // this view.
        phoneEdit.setEnabled(false);
        setOnClickListener(submitButton, getCodeButton);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        int id = v.getId();
        if (id == UserResources.Id.btn_submit) {
            submitLogin();
        } else if (id == UserResources.Id.tv_get_code) {
            onGetCodeClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void initData() {
        super.initData();
        // 60000 ms with 1000 ms ticks, started only when a send succeeds.
        countDownTimer = new ResendCountDownTimer(60000, 1000);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops ticks from changing the button after the activity is
        // destroyed.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }

    /**
     * 验证码点击事件
     */
    private void onGetCodeClick() {
        // The ID entry is required before a code is sent, even though the send request carries
        // only the phone and type.
        if (checkIdCardInput()) {
            sendSmsCode();
        }
    }

    /**
     * 是否可以获取验证码
     */
    private boolean checkIdCardInput() {
        boolean result = true;
        // Spaces are removed, so "1101 0119" becomes "11010119". Only emptiness is checked here.
        idNumber = idCardEdit.getText().toString().replaceAll(" ", "");
        if (TextUtils.isEmpty(idNumber)) {
            ToastHelper.show(this, UserResources.StringRes.user_input_id_card_hint);
            result = false;
        }
        return result;
    }


    /**
     * 校验身份证和验证码输入
     */
    private boolean checkSmsInput() {
        if (checkIdCardInput()) {
            // Runs only after the ID passes. The code is checked only for being empty.
            smsCode = codeEdit.getText().toString().replaceAll(" ", "");
            if (TextUtils.isEmpty(smsCode)) {
                ToastHelper.show(this, UserResources.StringRes.user_hint_input_sms_verify_no);
                return false;
            }
            return true;
        }
        return false;

    }

    /**
     * 校验身份证
     */
    private void checkIdNumber() {
        CheckIdNumberInput input = new CheckIdNumberInput();
        // Uses the same type as the send and code-check requests, so all three calls describe one
        // flow.
        input.type = AccountRouter.getSmsType(findPwdStyle, findPwdType);
        input.idNumber = idNumber;
        input.phoneNumber = phoneNumber;
        NetClient.request(this, MemberApi.checkIdNumberApi, input, new NetCallback() {
            @Override
            public void onSuccess(Object data, boolean isCache) {
                // Closes the progress dialog opened in submitLogin, which stays up through both
                // requests.
                dismissProgressDialog();
                goToNextStep();
            }

            @Override
            public void onError(NetError error) {
                dismissProgressDialog();
                ToastHelper.show(mActivity, error.getErrorMsg());
            }
        });
    }

    /**
     * 调到下一页
     */
    private void goToNextStep() {
        Intent intent = new Intent();
        // pass_type is always 3. For type 1 the extras also carry the phone number and set_type
        // "2".
        intent.putExtra("pass_type", 3);
        if (findPwdType == 1) {
            intent.putExtra("PHONE_NUMBER", phoneNumber);
            intent.putExtra("set_type", "2");
            intent.setClass(mActivity, SetNewLoginPwdActivity.class);
        } else {
            intent.setClass(mActivity, SetPayPasswordActivity.class);
        }
        startActivity(intent);
        // Finishing removes this step, so going back skips it.
        finish();
    }

    public class ResendCountDownTimer extends CountDownTimer {
        ResendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCodeButton.setClickable(false);
            // Integer division shows whole seconds left, for example 30900 ms becomes "30".
            getCodeButton.setText(Html.fromHtml(getString(UserResources.StringRes.user_forget_counter, String.valueOf(millisUntilFinished / 1000))));
            getCodeButton.setTextColor(getResources().getColor(UserResources.Color.user_gray_6));
        }

        @Override
        public void onFinish() {
            getCodeButton.setText(getString(UserResources.StringRes.user_forget_resend));
            getCodeButton.setTextColor(getResources().getColor(UserResources.Color.user_yellow_F0AF05));
            getCodeButton.setClickable(true);
        }
    }


    public void sendSmsCode() {
        showProgressDialog();
        smsInput = new SendSMSCodeInput();
        smsInput.phoneNum = phoneNumber;
        // The type is computed from the style and type extras taken in getIntentData.
        smsInput.type = AccountRouter.getSmsType(findPwdStyle, findPwdType);

        NetClient.request(this, MemberApi.sendSmsCodeApi, smsInput, new NetCallback() {
            @Override
            public void onSuccess(Object data, boolean isCache) {
                dismissProgressDialog();
                // The button is locked before the countdown starts, covering the moment before the
                // first tick.
                getCodeButton.setClickable(false);
                countDownTimer.start();
            }

            @Override
            public void onError(NetError error) {
                int code = error.getErrorCode();
                // Every send error is shown as a toast of the server message.
                ToastHelper.show(mActivity, error.getErrorMsg());
                dismissProgressDialog();
            }

        });
    }

    private void submitLogin() {
        // Steps run in order: local check, code check, ID check, then goToNextStep.
        if (checkSmsInput()) {
            showProgressDialog();
            LoginInput loginInput = new LoginInput();
            loginInput.phoneNum = phoneNumber;
            loginInput.type = AccountRouter.getSmsType(findPwdStyle, findPwdType);
            loginInput.smsCode = smsCode;
            NetClient.request(this, MemberApi.checkSmsCodeApi, loginInput, new NetCallback<LoginOutput>() {
                public void onSuccess(LoginOutput data, boolean isCache) {
                    // A successful code check leads on to checkIdNumber, with the progress dialog
                    // still shown.
                    handleLogin(data, isCache);
                }

                private void handleLogin(LoginOutput data, boolean isCache) {
                    checkIdNumber();
                }

                @Override
                public void onError(NetError error) {
                    // On a failed code check the dialog closes and the server message is shown as
                    // a toast.
                    dismissProgressDialog();
                    if (error.getErrorCode() != 90010001 && error.getErrorCode() != 90010002
                            && error.getErrorCode() != 90010003 && error.getErrorCode() == 90010004) {

                    }
                    ToastHelper.show(mActivity, error.getErrorMsg());

                }
            });
        }
    }

    @Override
    protected boolean onTitleBack() {
        return super.onTitleBack();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and its end marker comes after, so the whole
        // creation is measured.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports each key press to the instrumentation, then keeps the normal handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Begin and end markers around the super call time the restart. onResume does the same.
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
        // Records the start with the application state monitor before the super call. onStop does
        // the same for the stop.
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
