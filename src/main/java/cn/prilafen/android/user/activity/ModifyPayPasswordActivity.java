/*
 * Checks the user's current pay password and then sends them on: either into a flow for setting a
 * new pay password or, when opened with reset_phone, to ResetPhoneNumberActivity. Intent extras
 * read in getIntentData decide the title, whether the forgot link is shown and whether the
 * other-verification link is shown. initViewState reapplies pass_type, the hybrid flag and the
 * heading text, both at first setup and on every onNewIntent. Completing the input in
 * PayPwdEditTextView triggers checkPayPassword. On success, navigateByCheckResult dispatches on
 * the server's nextAction; on error, the user sees inline text, a tip or a toast. While
 * hybridIntent is set, neither the system back key nor the title back button closes the screen.
 */
package cn.prilafen.android.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.analytics.TraceManager;
import cn.prilafen.android.lib.base.common.util.CryptoUtil;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.user.res.UserResources;
import cn.prilafen.android.user.model.PayPwdCheckInput;
import cn.prilafen.android.user.model.PayPwdOutput;
import cn.prilafen.android.user.model.SendSMSCodeInput;
import cn.prilafen.android.user.url.MemberApi;
import cn.prilafen.android.user.util.AccountRouter;
import cn.prilafen.android.user.util.ActivityLauncher;
import cn.prilafen.android.user.util.ButtonCooldown;
import cn.prilafen.android.user.util.FeatureSwitchUtil;
import cn.prilafen.android.user.view.PayPwdEditTextView;
import cn.prilafen.android.user.view.VertifyTypeDialog;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class ModifyPayPasswordActivity extends CommonBaseActivity implements PayPwdEditTextView.OnInputChangedListener,
        PayPwdEditTextView.OnVerificationCompletedListener {
    private static final String TAG = ModifyPayPasswordActivity.class.getSimpleName();
    private TextView errorMsgView;
    private TextView titleView;
    private PayPwdEditTextView payPwdEditText;
    private TextView forgotPwdView;
    private String phoneNumber;
    /**
     * Read only in getIntentData and never refreshed by onNewIntent. It selects the title and the
     * heading, hides the forgot link, sends success straight to goToResetPhone and changes how
     * password errors are shown.
     */
    private boolean resetPhone;
    private int resetPhoneType;
    private TextView otherTypeView;
    private VertifyTypeDialog vertifyTypeDialog;
    /**
     * Defaults to 2 and is reloaded from "pass_type" in each initViewState; only onBack reads it,
     * to choose which analytics event to log.
     */
    private int passType = 2;
    /**
     * When true, onBackPressed and the title back button both leave the activity open.
     */
    private boolean hybridIntent = false;

    @Override
    protected int getContentLayout() {
        return UserResources.layout.user_activity_set_or_update_pay_password;
    }

    @Override
    protected int getTitleResId() {
        // The title follows resetPhone, so it depends on the extra read in getIntentData.
        return resetPhone ? UserResources.string.user_reset_phone_num : UserResources.string.user_pay_pwd_title_old;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        phoneNumber = getIntent().getStringExtra("PHONE_NUMBER");

        resetPhone = getIntent().getBooleanExtra("reset_phone", false);
        // The key "reset_phont_type" is used as written here and in goToResetPhone, so both must
        // match the key the launching caller sets.
        resetPhoneType = getIntent().getIntExtra("reset_phont_type", 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.debug(TAG, "onNewIntent");
        // Replacing the stored Intent lets initViewState read the new extras through getIntent();
        // phoneNumber, resetPhone and resetPhoneType keep their first values.
        setIntent(intent);
        initViewState();
    }

    private void initViewState() {
        readHybridIntent();

        passType = getIntent().getIntExtra("pass_type", 2);
        if (resetPhone) {
            titleView.setText(getString(UserResources.string.user_hint_input_pay_password));
        } else {
            titleView.setText(getString(UserResources.string.user_modify_pay_pwd_title));
        }
    }

    private void readHybridIntent() {
        // The extra is removed after reading, so a second read of this same Intent yields false.
        hybridIntent = getIntent().getBooleanExtra("hybrid_intent", false);
        getIntent().removeExtra("hybrid_intent");
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        titleView = (TextView) findViewById(UserResources.id.tv_user_id);
        payPwdEditText = (PayPwdEditTextView) findViewById(UserResources.id.edt_pay_pwd);
        otherTypeView = (TextView) findViewById(UserResources.id.tv_select_other_type);
        payPwdEditText.setOnInputChangedListener(this);
        payPwdEditText.setOnVerificationCompletedListener(this);
        forgotPwdView = (TextView) findViewById(UserResources.id.tv_forgot_pdw);
        errorMsgView = (TextView) findViewById(UserResources.id.tv_error_msg);
        setOnClickListener(payPwdEditText, forgotPwdView, otherTypeView);
        if (resetPhone) {
            forgotPwdView.setVisibility(View.GONE);
        }
        // The other-verification link appears only in reset-phone mode and only when the feature
        // switch is on; in all other cases it is hidden.
        if (resetPhone && FeatureSwitchUtil.isOtherVerifyTypeEnabled()) {
            otherTypeView.setVisibility(View.VISIBLE);
        } else {
            otherTypeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        super.onClick(view);
        int id = view.getId();
        if (id == UserResources.id.tv_forgot_pdw) {
            // Uses the login phone number from LoginFacade rather than the PHONE_NUMBER extra,
            // passes type 2, and puts the link on a 5000 ms cooldown.
            AccountRouter.startFindPwd(LoginFacade.getPhoneNumber(), this, 2, true);
            ButtonCooldown.coolDownText(forgotPwdView, 5000);
        } else if (id == UserResources.id.lib_tv_back) {
            // The title back button closes the screen only when it was not opened as a hybrid
            // intent, mirroring onBackPressed.
            if (!hybridIntent) {
                finish();
            }
        } else if (id == UserResources.id.tv_select_other_type) {
            showVertifyTypeDialog();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void initData() {
        super.initData();
        initViewState();
    }

    private void showVertifyTypeDialog() {
        // The dialog is created on first use and the same instance is reused for later taps.
        if (vertifyTypeDialog == null) {
            vertifyTypeDialog = new VertifyTypeDialog(mActivity);
        }
        vertifyTypeDialog.show();
    }

    private void checkPayPassword() {
        showProgressDialog();
        PayPwdCheckInput input = new PayPwdCheckInput();
        // The check type is fixed at 2; the entered password has its spaces removed and is
        // encrypted before sending.
        input.checkType = 2;
        input.password = CryptoUtil.encrypt(payPwdEditText.getStringPwd().replaceAll(" ", ""));
        NetClient.request(this, MemberApi.checkPayPwdApi, input, new NetCallback<PayPwdOutput>() {
            @Override
            public void onSuccess(PayPwdOutput output, boolean isFromCache) {
                this.handleCheckResult(output, isFromCache);
            }

            private void handleCheckResult(PayPwdOutput output, boolean isFromCache) {
                dismissProgressDialog();
                // A null output is treated as a completed update: the screen closes and a success
                // toast is shown. Otherwise, reset-phone mode ignores nextAction and goes to
                // goToResetPhone.
                if (output == null) {
                    finish();
                    ToastUtils.show(ModifyPayPasswordActivity.this, getString(UserResources.string.user_update_pwd_success));
                } else {
                    if(resetPhone) {
                        goToResetPhone();
                    }else {
                        navigateByCheckResult(output.nextAction, output.style);
                    }
                }
            }

            @Override
            public void onError(NetError error) {
                dismissProgressDialog();
                // For code 1830002 the message appears inline. Code 91080001 always clears the
                // input. Code 91080002 clears it only in reset-phone mode, and outside that mode
                // it shows the password error with true instead of false. Any other code gets a
                // plain toast.
                switch (error.getErrorCode()) {
                    case 1830002:
                        errorMsgView.setText(error.getErrorMsg());
                        errorMsgView.setVisibility(View.VISIBLE);
                        break;
                    case 91080001:
                        payPwdEditText.clearPwd();
                        if(resetPhone) {
                            cn.prilafen.android.user.util.ToastUtils.showTip(ModifyPayPasswordActivity.this, error.getErrorMsg());
                        }else {
                            cn.prilafen.android.user.util.ToastUtils.showPwdError(ModifyPayPasswordActivity.this, error.getErrorMsg(), false);
                        }
                        break;
                    case 91080002:
                        if(resetPhone) {
                            payPwdEditText.clearPwd();
                            cn.prilafen.android.user.util.ToastUtils.showTip(ModifyPayPasswordActivity.this, error.getErrorMsg());
                        }else {
                            cn.prilafen.android.user.util.ToastUtils.showPwdError(ModifyPayPasswordActivity.this, error.getErrorMsg(), true);
                        }
                        break;
                    default:
                        ToastUtils.show(getBaseContext(), error.getErrorMsg());
                }
            }
        });
    }

    /**
     * Dispatches on nextAction. Action 0 opens SetPayPasswordActivity, and action 1 opens the SMS
     * screen with a type 601 code request and the given style; both of these close this screen.
     * Actions 2 and 3 open ID-card or bank-card verification and leave it open. Any other value
     * does nothing, and the progress dialog has already been dismissed.
     */
    private void navigateByCheckResult(int output, int style) {
        switch (output) {
            case 0:
                Intent intent = new Intent();
                intent.putExtra("pass_type", 2);
                intent.setClass(mActivity, SetPayPasswordActivity.class);
                startActivity(intent);
                finish();
                break;

            case 1:
                Intent intent1 = new Intent();
                SendSMSCodeInput params = new SendSMSCodeInput();
                params.phoneNum = LoginFacade.getPhoneNumber();
                params.type = 601;
                intent1.putExtra("login_info", params);
                intent1.putExtra("pass_type", 2);
                intent1.putExtra("intent_find_pwd_type", style);
                intent1.setClass(mActivity, FindPayPwdSmsActivity.class);
                startActivity(intent1);
                finish();
                break;
            case 2:
                Bundle bundle2 = new Bundle();
                bundle2.putString("PHONE_NUMBER", LoginFacade.getPhoneNumber());
                bundle2.putInt("find_pwd_style", style);
                bundle2.putInt("intent_find_pwd_type", 2);
                ActivityLauncher.start(mActivity, VerifyIdCardActivity.class, bundle2);
                break;
            case 3:
                Bundle bundle3 = new Bundle();
                bundle3.putString("PHONE_NUMBER", LoginFacade.getPhoneNumber());
                bundle3.putInt("find_pwd_style", style);
                bundle3.putInt("intent_find_pwd_type", 2);
                ActivityLauncher.start(mActivity, BankCardVerifyListActivity.class, bundle3);
                break;
            default:
        }
    }
    /**
     * Forwards the three reset-phone values unchanged and closes this screen, so back from the
     * next screen skips the password check.
     */
    private void goToResetPhone() {
        Intent intent = new Intent(mActivity, ResetPhoneNumberActivity.class);
        intent.putExtra("PHONE_NUMBER", phoneNumber);
        intent.putExtra("reset_phone", resetPhone);
        intent.putExtra("reset_phont_type", resetPhoneType);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // h5调起时，屏蔽返回键
        if (!hybridIntent) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onBack() {
        super.onBack();
        // Logs a different back event for pass type 2 than for any other value.
        if (passType == 2) {
            TraceManager.getInstance(mActivity).logCount("settings_pay_pw_back", "");
        } else {
            TraceManager.getInstance(mActivity).logCount("settings_pay_pw_set_pw_back", "");
        }
    }

    @Override
    public void inputChanged() {
    }

    /**
     * The pwd argument is ignored; checkPayPassword reads the password again from the view through
     * getStringPwd.
     */
    @Override
    public void onCompleted(String pwd) {
        checkPayPassword();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The lifecycle overrides below wrap each super call with tracing begin/end hooks; keep
        // super between them.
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
