/*
 * First step of the forgot-password flow: takes a phone number, which the "phone_num" extra can
 * prefill, and on Next validates it, asks the server whether it is registered, and then requests
 * an SMS code. Spaces are stripped from the input before each check and each request. A text
 * watcher restyles Next and hides the keyboard once 11 or more digits are typed. Next can be
 * tapped at any length, so validatePhoneInput is what actually gates the request. Exposure and
 * click stats for Back and Next use fixed ids.
 */
package cn.prilafen.android.user.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.user.UserResources;
import cn.prilafen.android.user.model.AlreadySignUpOutput;
import cn.prilafen.android.user.model.SignUpInput;
import cn.prilafen.android.user.url.UserApi;
import cn.prilafen.android.user.util.PhoneCheckUtils;
import cn.prilafen.android.user.view.ClearEditText;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 忘记密码：输入手机号
 */
@NBSInstrumented
public class PhoneInputActivity extends BaseActivity {

    private static final String TAG = PhoneInputActivity.class.getSimpleName();

    private ClearEditText phoneEditText;
    private Button nextButton;

    /**
     * Holds this activity for the text watcher. It is set in initContentView before the watcher is
     * attached.
     */
    private Context context;
    /**
     * Filled only from the intent extra. It stays null without the extra, and then the input is
     * not prefilled.
     */
    private String phoneNum;

    @Override
    protected int getContentLayout() {
        return UserResources.layout.user_activity_send_message;
    }

    @Override
    protected int getTitleResId() {
        return UserResources.string.user_forgot_password;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // The extra is optional; without it the field starts empty.
        if (getIntent() != null && getIntent().hasExtra("phone_num")) {
            phoneNum = getIntent().getStringExtra("phone_num");
        }
    }

    @Override
    protected String getTracePageId() {
        return "2010805006";
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        // context must be set before the watcher is added, because onTextChanged passes it to
        // hideKeyboard.
        context = this;
        phoneEditText = (ClearEditText) findViewById(UserResources.id.edt_input);
        phoneEditText.setShowMobileType(true);
        phoneEditText.addTextChangedListener(textWatcher);
        nextButton = (Button) findViewById(UserResources.id.btn_next);
        setOnClickListener(nextButton);
        // This runs after the listener is attached and nextButton is found. A prefilled number
        // therefore fires onTextChanged with a non-null button and gets the matching button style.
        if (!TextUtils.isEmpty(phoneNum)) {
            phoneEditText.setText(phoneNum);
        }
        // Both exposures are logged once each time the content view is set up.
        StatHelper.trackExposure("201080500600020000", "返回");
        StatHelper.trackExposure("201080500600010000", "下一步");
    }

    @Override
    protected void onBack() {
        // The click stat is recorded before super.onBack lets the page go.
        StatHelper.trackClick("201080500600020000", "返回");
        super.onBack();
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Base handling runs first; only then are this page's own ids checked.
        super.onClick(view);
        int id = view.getId();
        if (id == UserResources.id.btn_next) {
            StatHelper.trackClick("201080500600010000", "下一步");
            // 验证手机号输入无误，检查已注册与否、发送短信
            if (validatePhoneInput()) {
                checkPhoneRegistered();
            }
        } else if (id == UserResources.id.tv_back) {
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 判断手机号是否注册过，未注册则提示用户
     */
    private void checkPhoneRegistered() {
        SignUpInput input = new SignUpInput();
        // Example: "123 4567 8901" is sent as "12345678901".
        input.phoneNum = phoneEditText.getText().toString().replace(" ", "");//传递到后台的字符串中不带有空格
        // The dialog is dismissed on error and on the isExist == 2 branch. The branch that sends
        // the code does not dismiss it here.
        showProgressDialog();
        NetClient.request(this, UserApi.alreadySignUpApi, input, new NetCallback<AlreadySignUpOutput>() {
            @Override
            public void onSuccess(AlreadySignUpOutput result, boolean fromNet) {
                handleSignUpResult(result, fromNet);
            }

            public void handleSignUpResult(AlreadySignUpOutput result, boolean fromNet) {
                // Only isExist == 2 stops here with a toast. A null result or any other value
                // falls through to sending the code.
                if (result != null && (result.isExist == 2)) {
                    dismissProgressDialog();
                    ToastUtils.showToast(PhoneInputActivity.this,
                            getString(UserResources.string.user_no_register_no_password));
                } else {
                    sendVerifyCode();
                }
            }

            @Override
            public void onError(NetError e) {
                dismissProgressDialog();
                ToastUtils.showError(PhoneInputActivity.this, e);
            }
        });
    }

    /**
     * 发送验证码到用户手机
     */
    private void sendVerifyCode() {
        // Reads the field again instead of reusing the request value, so it sends whatever the box
        // holds when the callback runs.
        String phoneNum = phoneEditText.getText().toString().replace(" ", "");
        // The extra arguments are passed on as they stand.
        PhoneCheckUtils.sendSmsCode(phoneNum, this, 1, true);
    }

    /**
     * 验证手机号输入是否正确
     *
     * @return 是否正确
     */
    private boolean validatePhoneInput() {
        // Empty text and a malformed number show the same toast. Input made only of spaces is not
        // empty, so it reaches isPhoneNumber as an empty string and fails there.
        boolean result = false;
        if (!TextUtils.isEmpty(phoneEditText.getText().toString())) {
            if (!DensityUtils.isPhoneNumber(phoneEditText.getText().toString().replace(" ", ""))) {
                ToastUtils.show(this, UserResources.string.user_please_input_correct_phone_number);
            } else {
                result = true;
            }
        } else {
            ToastUtils.show(this, UserResources.string.user_please_input_correct_phone_number);
        }
        return result;
    }

    /**
     * This is a field initializer, so the watcher exists from construction. It only reads context,
     * phoneEditText and nextButton when text changes, and that happens after initContentView.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s != null) {
                // Length is counted after removing spaces: "123 4567 8901" has 13 characters and
                // counts as 11, so the button turns active. Ten digits give the pressed background
                // and translucent text. The keyboard is hidden on every change while the count
                // stays at 11 or more, later edits included.
                if (s.toString().replace(" ", "").length() >= 11) {
                    DensityUtils.hideKeyboard(context, phoneEditText);
                    nextButton.setBackgroundResource(UserResources.drawable.user_bg_btn_default_gradient_selector);
                    nextButton.setTextColor(getResources().getColor(UserResources.color.user_app_default_button_text_color));
                } else {
                    nextButton.setBackgroundResource(UserResources.drawable.user_bg_btn_default_gradient_pressed);
                    nextButton.setTextColor(getResources().getColor(UserResources.color.user_black_translucent_1D0F00));
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so base setup, including getIntentData and
        // initContentView if the base runs them there, is inside the traced span.
        NBSTraceEngine.startTracing(this.getClass().getName());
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
        // Resume timing brackets super.onResume.
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // The monitor is told of the start before the base class runs.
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
