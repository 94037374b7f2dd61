/*
 * Adds sending and checking of SMS codes to the code-entry screen. It reads a SendSMSCodeInput
 * from the "login_info" extra and removes spaces from its phone number. It then shows the masked
 * number in the prompt, which relies on getIntentData running before initContentView. Tapping
 * get-code runs onBeforeSendCode and then sendSmsCode, which starts a 60-second resend countdown
 * on success. A completed code is posted to the check endpoint by verifyCode. Success reaches
 * onLoginSuccess; failures go to the hint, a toast or a lock dialog, then to onRequestFailed.
 * While smsInput is null, sending and checking send nothing.
 */
package cn.prilafen.android.user.activity;

import android.os.CountDownTimer;
import android.support.annotation.CallSuper;
import android.text.Html;
import android.view.View;

import cn.prilafen.android.lib.base.beans.user.LoginOutput;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.user.login.LoginLockedListener;
import cn.prilafen.android.user.res.UserResources;
import cn.prilafen.android.user.url.MemberApi;
import cn.prilafen.android.user.model.LoginInput;
import cn.prilafen.android.user.model.SendSMSCodeInput;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.user.util.PhoneMaskUtils;
import cn.prilafen.android.user.view.UserLoginLockedFragment;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 短信验证码输入基础界面
 */
@NBSInstrumented
public abstract class VerifyCodeSmsActivity extends VerifyCodeBaseActivity {

    /**
     * 验证码对象model
     */
    public SendSMSCodeInput smsInput;

    /**
     * 验证码计时器
     */
    public SmsCountDownTimer countDownTimer;

    @Override
    @CallSuper
    protected void getIntentData() {
        super.getIntentData();
        // The "login_info" extra must hold a SendSMSCodeInput. If it is null, only a toast appears
        // and smsInput stays null.
        smsInput = (SendSMSCodeInput) getIntent().getExtras().getSerializable("login_info");
        if (null == smsInput) {
            ToastUtils.show(mActivity, "验证码参数错误");
        } else {
            // Spaces are removed once, so for example "123 4567" becomes "1234567" before it is
            // masked, sent and copied into the check request.
            smsInput.phoneNum = smsInput.phoneNum.replaceAll(" ", "");
        }
    }

    @Override
    @CallSuper
    protected void initContentView() {
        super.initContentView();
        if (null != smsInput) {
            // The string resource is filled with the masked number and parsed as HTML, so markup
            // in the resource is rendered.
            promptView.setText(Html.fromHtml(getString(UserResources.StringRes.user_mgs_sent_prompt, PhoneMaskUtils.mask(smsInput.phoneNum))));
        }
    }

    @Override
    @CallSuper
    protected void initData() {
        super.initData();
        // 60000 ms in 1000 ms steps gives about sixty ticks. The timer is only created here; it is
        // started after a successful send or check.
        countDownTimer = new SmsCountDownTimer(60000, 1000);
    }

    /**
     * 倒计时
     */
    public class SmsCountDownTimer extends CountDownTimer {
        SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Setting clickable false on every tick keeps resend blocked for the whole run.
            getCodeView.setClickable(false);
            // Integer division shows whole seconds, for example 59400 ms becomes "59".
            getCodeView.setText(Html.fromHtml(getString(UserResources.StringRes.user_receive_smg_count_down_timer, String.valueOf(millisUntilFinished / 1000))));
            getCodeView.setTextColor(getResources().getColor(UserResources.Color.gray_dark));
        }

        @Override
        public void onFinish() {
            getCodeView.setText(getString(UserResources.StringRes.user_re_obtain_code));
            getCodeView.setTextColor(getResources().getColor(UserResources.Color.user_yellow_F0AF05));
            // The button becomes clickable again only when the countdown finishes.
            getCodeView.setClickable(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops later ticks from updating views of a destroyed activity.
        if (null != countDownTimer)
            countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        if (v.getId() == UserResources.Id.tv_get_dynamic_pwd) {
            // The overridable hook runs before the request, so subclasses can act before each
            // send.
            onBeforeSendCode(v);
            sendSmsCode();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 在发送验证码之前的回调
     */
    protected void onBeforeSendCode(View v) {

    }

    public void sendSmsCode() {
        showProgressDialog();
        if (null != smsInput) {
            NetClient.request(this, MemberApi.sendSmsCodeApi, smsInput, new NetCallback() {
                @Override
                public void onSuccess(Object data, boolean isCache) {
                    dismissProgressDialog();
                    // The old entry is cleared and the button is locked before the countdown
                    // starts. This covers the moment before the first tick.
                    codeInputView.clearPwd();
                    getCodeView.setClickable(false);
                    countDownTimer.start();
                }

                @Override
                public void onError(NetError error) {
                    int code = error.getErrorCode();
                    // These two codes put the server message in the inline hint, which the next
                    // edit hides. Any other code shows a toast.
                    if (code == 90010001 || code == 90010005) {
                        errorHintView.setVisibility(View.VISIBLE);
                        errorHintView.setText(error.getErrorMsg());
                    } else {
                        ToastUtils.show(mActivity, error.getErrorMsg());
                    }
                    dismissProgressDialog();
                }

            });
        }
    }

    /**
     * 显示加载进度条
     */
    protected void showLoading() {
        // verifyCode shows and hides progress through this pair, so subclasses can override the
        // loading display.
        showProgressDialog();
    }

    /**
     * 隐藏加载进度条
     */
    protected void hideLoading() {
        dismissProgressDialog();
    }


    @Override
    public void verifyCode(final String pwd) {
        if (null != smsInput) {
            showLoading();
            // The check request takes the space-free phone number and type from smsInput, plus the
            // entered code.
            LoginInput loginInput = new LoginInput();
            loginInput.phoneNum = smsInput.phoneNum;
            loginInput.type = smsInput.type;
            loginInput.smsCode = pwd;
            NetClient.request(this, MemberApi.checkSmsCodeApi, loginInput, new NetCallback<LoginOutput>() {
                public void onSuccess(LoginOutput data, boolean isCache) {
                    // The countdown restarts and the subclass gets the response together with the
                    // code that passed.
                    countDownTimer.start();
                    onLoginSuccess(data, pwd);
                }

                @Override
                public void onError(NetError error) {
                    // Each failure hides the loading display and clears the input, so the user
                    // types the whole code again.
                    hideLoading();
                    codeInputView.clearPwd();
                    int errorCode = error.getErrorCode();
                    // These codes show the message inline. 91030003 and 91030006 show toasts with
                    // false and true flags, 93030020 shows nothing, 91030023 opens a lock dialog
                    // whose dismissal finishes the activity, and any other code shows a plain
                    // toast.
                    if (errorCode == 90010001 || errorCode == 90010002
                            || errorCode == 90010003 || errorCode == 90010004
                            || errorCode == 90010007 || errorCode == 90010008 || errorCode == 90010028) {
                        errorHintView.setVisibility(View.VISIBLE);
                        errorHintView.setText(error.getErrorMsg());
                    } else if (errorCode == 91030003) {
                        ToastUtils.show(VerifyCodeSmsActivity.this, error.getErrorMsg(), false);
                    } else if (errorCode == 91030006) {
                        ToastUtils.show(VerifyCodeSmsActivity.this, error.getErrorMsg(), true);
                    } else if (errorCode == 93030020) {
                        // 该错误码不提示
                    } else if (errorCode == 91030023) {
                        // 被锁定
                        UserLoginLockedFragment.showDialog(mActivity.getSupportFragmentManager(), error.getErrorMsg(),
                                new LoginLockedListener() {
                                    @Override
                                    public void onDismiss() {
                                        finish();
                                    }
                                });
                    } else {
                        ToastUtils.show(mActivity, error.getErrorMsg());
                    }
                    // Runs after every branch, including the silent one and the lock dialog.
                    onRequestFailed(error);
                }
            });
        }
    }


}
