/*
 * Lets the logged-in user confirm their current login password before choosing a new one. As the
 * user types, onEditing stores the text and switches the submit button's look according to whether
 * the length is within the edit view's bounds. On submit, isPasswordValid re-checks the text, then
 * submitOldPassword encrypts it and sends it to the old-password check API. A correct password
 * opens SetNewLoginPwdActivity; an error either routes to a find-password screen or shows the
 * server's message. The phone number is read once in initData and passed to every screen this
 * activity opens.
 */
package cn.prilafen.android.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.common.util.CryptoUtil;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.user.res.UserResources;
import cn.prilafen.android.user.model.CheckOldPwdInput;
import cn.prilafen.android.user.url.MemberApi;
import cn.prilafen.android.user.util.AccountRouter;
import cn.prilafen.android.user.util.ButtonCooldown;
import cn.prilafen.android.user.view.PasswordEditView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 描述: 登录密码修改
 */
@NBSInstrumented
public class ModifyLoginPwdActivity extends CommonBaseActivity implements PasswordEditView.OnPasswordEditListener {
    /**
     * Supplies the typed password through its listener and the min/max length bounds that both
     * onEditing and isPasswordValid compare against.
     */
    private PasswordEditView passwordEditView;
    private TextView forgotPwdView;
    private TextView errorMsgView;
    private Button submitButton;

    private String phoneNumber;
    /**
     * Latest text reported by onEditing; it stays null until the first edit, and isPasswordValid
     * treats null as empty.
     */
    private String password;

    @Override
    protected int getContentLayout() {
        return UserResources.layout.user_activity_modify_login_pwd;
    }

    @Override
    protected int getTitleResId() {
        return UserResources.string.user_modify_login_pwd;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        passwordEditView = (PasswordEditView) findViewById(UserResources.id.ev_password);
        forgotPwdView = (TextView) findViewById(UserResources.id.tv_forgot_pwd);
        errorMsgView = (TextView) findViewById(UserResources.id.tv_error_msg);
        submitButton = (Button) findViewById(UserResources.id.btn_submit);

        passwordEditView.setOnPasswordEditListener(this);

        // Clicks on the forgot link and the submit button are dispatched to onClick below.
        setOnClickListener(forgotPwdView, submitButton);

        // The button starts in the dimmed look because nothing has been typed yet;
        // updateSubmitButton switches it once onEditing reports a length within bounds.
        submitButton.setBackgroundResource(UserResources.drawable.user_bg_btn_default_gradient_pressed);
        submitButton.setTextColor(getResources().getColor(UserResources.color.user_black_translucent_1D0F00));

        passwordEditView.postDelayed(new Runnable() {
            @Override
            public void run() {
                passwordEditView.setFocus();
            }
        }, 100);
    }

    @Override
    protected void initData() {
        super.initData();
        // Read once at setup; the forgot-password routes and every Intent built here reuse this
        // value.
        phoneNumber = LoginFacade.getPhoneNumber();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 101 is handled: on RESULT_OK this screen closes as well, so the user
        // does not come back to it.
        switch (requestCode) {
            case 101:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        super.onClick(view);

        int id = view.getId();
        if (id == UserResources.id.tv_forgot_pwd) {
            // Starts the find-password flow with type 1, then puts the link on a 5000 ms cooldown.
            AccountRouter.startFindPwd(phoneNumber, this, 1, true);
            ButtonCooldown.coolDownText(forgotPwdView, 5000);
        } else if (id == UserResources.id.btn_submit) {
            // A request goes out only after validation passes, and the 5000 ms cooldown is applied
            // only when a request was actually sent.
            if (isPasswordValid()) {
                submitOldPassword();
                ButtonCooldown.coolDownText(submitButton, 5000);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Called on each edit; for example, with bounds 6 and 20, five characters keep the dimmed look
     * and six restore the normal one.
     */
    @Override
    public void onEditing(@NonNull String pwd) {
        int len = pwd.length();
        password = pwd;
        updateSubmitButton(len >= passwordEditView.getMinLength() && len <= passwordEditView.getMaxLength());
    }

    /**
     * Returns true only for non-empty text whose length lies within the view's bounds; otherwise
     * it shows one of two toasts. It runs on click, so it also catches taps on a button that only
     * looks disabled.
     */
    private boolean isPasswordValid() {
        boolean isPasswordValid = false;

        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(mActivity, UserResources.string.user_pwd_empty_error);
        } else if (password.length() < passwordEditView.getMinLength() || password.length() > passwordEditView.getMaxLength()) {
            ToastUtils.show(mActivity, UserResources.string.user_login_pwd_number_error);
        } else {
            isPasswordValid = true;
        }

        return isPasswordValid;
    }

    /**
     * Changes only the background and text colour; the Button's enabled state is left alone, so
     * clicks still reach onClick.
     */
    private void updateSubmitButton(boolean isEnabled) {
        if (isEnabled) {
            submitButton.setBackgroundResource(UserResources.drawable.user_bg_btn_default_gradient_selector);
            submitButton.setTextColor(getResources().getColor(UserResources.color.user_black_1D0F00));
        } else {
            submitButton.setBackgroundResource(UserResources.drawable.user_bg_btn_default_gradient_pressed);
            submitButton.setTextColor(getResources().getColor(UserResources.color.user_black_translucent_1D0F00));
        }
    }

    private void submitOldPassword() {
        // The progress dialog opened here is dismissed first thing in both onSuccess and onError.
        showProgressDialog();

        // Every space is removed before encryption, so "ab c" is sent as "abc"; the second
        // argument and the type value are fixed for this check.
        CheckOldPwdInput checkOldPwdInput = new CheckOldPwdInput(CryptoUtil.encrypt(password.replaceAll(" ", "")),
                1);
        checkOldPwdInput.type = 300;

        NetClient.request(this, MemberApi.checkOldPwdApi, checkOldPwdInput, new NetCallback<Object>() {
            // 旧登录密码正确，转入修改逻辑
            @Override
            public void onSuccess(Object output, boolean isFromCache) {
                dismissProgressDialog();

                // This screen stays open after success; the next screen gets the phone number,
                // set_type "1" and this class's simple name as source_page.
                Intent intent = new Intent(mActivity, SetNewLoginPwdActivity.class);
                intent.putExtra("PHONE_NUMBER", phoneNumber);
                intent.putExtra("set_type", "1");
                intent.putExtra("source_page", ModifyLoginPwdActivity.class.getSimpleName());
                startActivity(intent);
            }

            @Override
            public void onError(NetError error) {
                dismissProgressDialog();

                // This error code skips the rest of the handling and opens find-password with the
                // same arguments as the forgot link.
                if (error.getErrorCode() == 93030004) {
                    AccountRouter.startFindPwd(phoneNumber, ModifyLoginPwdActivity.this, 1, true);
                    return;
                }

                // Any other code is mapped to a find-password screen by AccountRouter; when one is
                // returned, the error code goes along as find_pwd_style.
                Class<?> clazz = AccountRouter.getFindPwdActivityClass(ModifyLoginPwdActivity.this, error.getErrorCode());
                if (clazz != null) {
                    Intent intent = new Intent(mActivity, clazz);
                    intent.putExtra("PHONE_NUMBER", phoneNumber);
                    intent.putExtra("source_page", ModifyLoginPwdActivity.class.getSimpleName());
                    intent.putExtra("find_pwd_style", error.getErrorCode());
                    startActivity(intent);
                } else {
                    // With no route, this one code also clears the typed password before the
                    // server's message is shown.
                    if (error.getErrorCode() == 91030003) {
                        passwordEditView.clearText();
                    }
                    ToastUtils.show(mActivity, error.getErrorMsg());
                }
            }
        });
    }

    @Override
    protected void onBack() {
        super.onBack();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The lifecycle overrides below wrap each super call with tracing begin/end hooks; super
        // must stay between them.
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
