/*
 * First step of changing the account phone number: shows the current number masked, takes a new
 * one, has the server precheck it, and then opens ResetPhoneSmsActivity. The old number and two
 * pass-through values come from the intent. validateNewPhone strips spaces into the newPhone
 * field, which the precheck request and the SMS page both read, so it must run first. Submit stays
 * unclickable and styled off while the input is empty. Precheck errors whose code starts with "92"
 * show inline under the input; other errors show as toasts.
 */
package cn.prilafen.android.user.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.user.model.SendSMSCodeInput;
import cn.prilafen.android.user.model.request.ResetPhoneInput;
import cn.prilafen.android.user.resource.ModuleResources;
import cn.prilafen.android.user.url.MemberApi;
import cn.prilafen.android.user.util.ButtonCooldown;
import cn.prilafen.android.user.util.PhoneMaskUtils;
import cn.prilafen.android.user.view.CleanEditText;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 修改手机号
 */
@NBSInstrumented
public class ResetPhoneNumberActivity extends CommonBaseActivity {

    private TextView currentPhoneView;
    private CleanEditText newPhoneEdit;
    private TextView errorMsgView;
    private Button submitButton;

    /**
     * oldPhone comes from "PHONE_NUMBER" and is compared with newPhone. newPhone is set only by
     * validateNewPhone.
     */
    private String oldPhone, newPhone; // 旧手机号、新手机号
    /**
     * Read only to forward unchanged to the SMS page, under the same keys, including the
     * "reset_phont_type" spelling.
     */
    private boolean resetPhone; // 透传给短信验证页
    private int resetPhoneType; // 透传给短信验证页

    @Override
    protected int getTitleResId() {
        return ModuleResources.StringRes.user_reset_phone_num;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            oldPhone = intent.getStringExtra("PHONE_NUMBER");
            resetPhone = getIntent().getBooleanExtra("reset_phone", false);
            // This key must match the one ResetPhoneSmsActivity reads; both use the same spelling.
            resetPhoneType = getIntent().getIntExtra("reset_phont_type", 0);
        }
    }

    @Override
    protected int getContentLayout() {
        return ModuleResources.Layout.user_activity_reset_phone_number;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        currentPhoneView = (TextView) findViewById(ModuleResources.Id.tv_current_phone_num);
        newPhoneEdit = (CleanEditText) findViewById(ModuleResources.Id.et_new_phone_no);
        errorMsgView = (TextView) findViewById(ModuleResources.Id.tv_error_msg);
        submitButton = (Button) findViewById(ModuleResources.Id.btn_submit);
        // Submit starts off. From then on the edit text's change listener turns it on and off.
        submitButton.setClickable(false);
        ButtonCooldown.setButtonState(submitButton, false);
        newPhoneEdit.setMyTextChangeListener(new CleanEditText.TextChangeListener() {
            @Override
            public void textChange(Editable text) {
                // Any non-empty text enables submit. The number format is checked only on submit.
                if (!TextUtils.isEmpty(text.toString())) {
                    submitButton.setClickable(true);
                    ButtonCooldown.setButtonState(submitButton, true);
                } else {
                    submitButton.setClickable(false);
                    ButtonCooldown.setButtonState(submitButton, false);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // 设置旧手机号
        String phoneNo = getString(ModuleResources.StringRes.user_current_phone, PhoneMaskUtils.maskPhone(oldPhone));
        SpannableString phoneSpan = new SpannableString(phoneNo);
        // Characters from index 6 to the end get the dark color, and the first six keep the view's
        // own color. For a 17-character string the span covers indexes 6 to 16.
        phoneSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#101010")), 6, phoneNo.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        currentPhoneView.setText(phoneSpan);

        // On Android, setOnClickListener makes a view clickable. Clickable is therefore reset from
        // the current text on the next line; otherwise an empty input would leave submit
        // clickable.
        submitButton.setOnClickListener(this);
        submitButton.setClickable(!TextUtils.isEmpty(newPhoneEdit.getText().toString()));
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Base handling runs first, then the submit check.
        super.onClick(v);
        if (v.getId() == ModuleResources.Id.btn_submit) {
            requestPhoneChange();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 提交前置校验
     */
    private void requestPhoneChange() {
        if (validateNewPhone()) {
            // The dialog appears only after local validation passes. Both callbacks dismiss it.
            showProgressDialog();
            ResetPhoneInput input = new ResetPhoneInput();
            input.newPhoneNumber = newPhone;
            // On success the returned string is ignored; passing the precheck is all that matters.
            NetClient.request(this, MemberApi.changePhonePrecheckApi, input, new NetCallback<String>() {
                @Override
                public void onSuccess(String result, boolean fromNet) {
                    onPhoneChangeSucceeded(result, fromNet);
                }

                public void onPhoneChangeSucceeded(String result, boolean fromNet) {
                    dismissProgressDialog();
                    // Clears any inline error left from an earlier attempt before moving on.
                    errorMsgView.setVisibility(View.INVISIBLE);
                    goToSmsVerify();
                }

                @Override
                public void onError(NetError e) {
                    dismissProgressDialog();
                    // The code is turned into its decimal string. For example, 92001 shows its
                    // message inline, while 10001 hides the inline text and shows a toast.
                    if (String.valueOf(e.getErrorCode()).startsWith("92")) {
                        errorMsgView.setVisibility(View.VISIBLE);
                        errorMsgView.setText(e.getErrorMsg());
                    } else {
                        errorMsgView.setVisibility(View.INVISIBLE);
                        ToastUtils.showToast(mActivity, e.getErrorMsg());
                    }
                }
            });
        }
    }

    /**
     * 前置校验输入的新手机号
     *
     * @return 是否校验通过
     */
    private boolean validateNewPhone() {
        // This also sets the newPhone field, even when validation then fails. replaceAll treats "
        // " as a pattern matching a single space, so only spaces are removed.
        newPhone = newPhoneEdit.getText().toString().replaceAll(" ", "");
        if (!DensityUtils.isPhoneNumber(newPhone)) {
            ToastUtils.showToast(this, ModuleResources.StringRes.user_input_phone_num_error);
            return false;
        }
        // A number equal to the current one is rejected before any request.
        if (oldPhone.equals(newPhone)) {
            ToastUtils.showToast(this, ModuleResources.StringRes.user_new_phone_cannot_equal_old);
            return false;
        }
        return true;
    }

    /**
     * 跳转验证码校验界面
     */
    private void goToSmsVerify() {
        Intent intent = new Intent(mActivity, ResetPhoneSmsActivity.class);
        SendSMSCodeInput codeInput = new SendSMSCodeInput();
        codeInput.phoneNum = newPhone;
        // The type value is passed on as it stands.
        codeInput.type = 900;
        // The SMS page gets the code request under "login_info", the bare new number under
        // "PHONE_NUMBER", and the two pass-through values.
        intent.putExtra("login_info",  codeInput);
        intent.putExtra("PHONE_NUMBER", newPhone);
        intent.putExtra("reset_phone", resetPhone);
        intent.putExtra("reset_phont_type", resetPhoneType);
        // This page is not finished, so Back from the SMS page returns here.
        startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // Tracing brackets super.onCreate.
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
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
        // Resume timing brackets super.onResume.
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
