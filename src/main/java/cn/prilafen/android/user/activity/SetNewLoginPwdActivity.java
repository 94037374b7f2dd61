/*
 * Lets a user choose a new login password for the phone number passed in the launching intent,
 * then sends it to the server. The password view's edit listener keeps the typed text in password
 * and recolours the submit button by its length. A tap on submit first validates that cached text.
 * It then reads the view's text again, strips the spaces, encrypts the result and posts it with
 * the phone number, using the set_type extra as the next action. On success the stored login data
 * is cleared and a redirect dialog is shown; on failure the server's message is shown as a toast.
 */
package cn.prilafen.android.user.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.prilafen.android.event.EventSDK;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.common.util.CryptoUtil;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.user.res.UserResources;
import cn.prilafen.android.user.model.SetNewPwdInput;
import cn.prilafen.android.user.url.MemberApi;
import cn.prilafen.android.user.util.PasswordRules;
import cn.prilafen.android.user.view.PasswordEditView;
import cn.prilafen.android.user.view.ResetPwdRedirectDialogFragment;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class SetNewLoginPwdActivity extends CommonBaseActivity {

    /**
     * Source of the text that is sent; its edit callbacks also keep password up to date.
     */
    private PasswordEditView passwordView;

    /**
     * Latest text reported by the edit listener, null until the first edit. It drives the button
     * background and validateInput, but submit reads the view again instead of using this field.
     */
    private String password;

    private Button submitButton;

    private TextView errorText;

    /**
     * Optional extra that is copied into the request's nextAction; it stays null when the extra is
     * absent.
     */
    private String setType;

    private String phoneNumber;
    private String sourcePage;

    @Override
    protected int getTitleResId() {
        return UserResources.StringRes.user_set_login_pwd;
    }

    @Override
    protected int getContentLayout() {
        return UserResources.Layout.user_activity_set_new_login_pwd;
    }

    @Override
    protected String getTracePageId() {
        return "2010805008";
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // The phone number is mandatory: without it, setup fails at once with
        // IllegalArgumentException instead of later sending a request with no number. The other
        // two extras may be missing and then stay null.
        phoneNumber = getIntent().getStringExtra("PHONE_NUMBER");
        if (phoneNumber == null) {
            throw new IllegalArgumentException("intent is null");
        }
        setType = getIntent().getStringExtra("set_type");
        sourcePage = getIntent().getStringExtra("source_page");
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        passwordView = findById(UserResources.Id.ev_password_first);
        submitButton = findById(UserResources.Id.btn_submit);
        errorText = findById(UserResources.Id.tv_error);

        // Sends button taps to this activity's onClick, which dispatches on the view id.
        setOnClickListener(submitButton);

        initPasswordField();

        // Uses the same event id and label that onBack reports, but sends them through
        // trackEventWithType during setup.
        StatHelper.trackEventWithType("201080500800020000", "\u8fd4\u56de");
        EventSDK.setEventParams(submitButton, "201080500800010000", "\u63d0\u4ea4", null, null);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        if (v.getId() == UserResources.Id.btn_submit) {
            submit();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Focus is posted 100 ms later instead of being set at once. Each edit refreshes the cached
     * text, hides the error line and recolours the button. The final updateSubmitButton call sets
     * the first colour while password is still null.
     */
    private void initPasswordField() {
        passwordView.postDelayed(new Runnable() {
            @Override
            public void run() {
                passwordView.setFocus();
            }
        }, 100);

        passwordView.setOnPasswordEditListener(new PasswordEditView.OnPasswordEditListener() {
            @Override
            public void onEditing(@NonNull String password) {
                SetNewLoginPwdActivity.this.password = password;
                showMismatchError(false);
                updateSubmitButton();
            }
        });

        updateSubmitButton();
    }

    /**
     * Validation uses the cached password, but the value sent is taken from the view with every
     * space removed and then encrypted by CryptoUtil. For example, typed text "ab 12 34" is sent
     * as the encryption of "ab1234".
     */
    private void submit() {
        if (!validateInput()) {
            return;
        }

        showProgressDialog();

        String password = passwordView.getText().replaceAll(" ", "");
        password = CryptoUtil.encrypt(password);
        SetNewPwdInput input = new SetNewPwdInput(phoneNumber, password);
        input.nextAction = setType;

        NetClient.request(this, MemberApi.setNewPwdApi, input, new NetCallback() {
            @Override
            public void onSuccess(Object o, boolean netstate) {
                dismissProgressDialog();
                // Local login data is cleared before anything else is shown. Focus is then
                // dropped, and the redirect dialog is shown 100 ms later on the view's message
                // queue under the tag reset_pwd.
                BaseConfig.clearLoginData();
                passwordView.clearFocus();
                passwordView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ResetPwdRedirectDialogFragment.newInstance().show(getSupportFragmentManager(), "reset_pwd");
                    }
                }, 100);
            }

            @Override
            public void onError(NetError error) {
                // The progress dialog is dismissed on both paths before any further UI appears.
                dismissProgressDialog();
                ToastUtils.showToast(mActivity, error.getErrorMsg());
            }
        });
    }

    /**
     * Only the background changes: a length inside the view's inclusive min..max range gets the
     * selector drawable, and anything else gets the pressed one. The button stays clickable, so
     * submit still relies on validateInput. If the view allowed 6 to 20, a null password counts as
     * length 0 and gets the pressed look.
     */
    private void updateSubmitButton() {
        int length = getSafeLength(password);
        if (isLengthValid(length)) {
            submitButton.setBackgroundResource(UserResources.Drawable.user_bg_btn_default_gradient_selector);
        } else {
            submitButton.setBackgroundResource(UserResources.Drawable.user_bg_btn_default_gradient_pressed);
        }
    }

    /**
     * Checks emptiness first, then the PasswordRules number rule on the cached text with spaces
     * removed. Each failure shows its own toast and returns false. Length is not checked here.
     */
    private boolean validateInput() {
        boolean isValid = false;
        if (isPasswordEmpty()) {
            ToastUtils.show(mActivity, UserResources.StringRes.user_please_set_new_pwd);
        } else if (PasswordRules.isNumberError(password.replace(" ", ""))) {
            ToastUtils.show(mActivity, UserResources.StringRes.user_login_pwd_number_error);
        } else {
            isValid = true;
        }
        return isValid;
    }

    private boolean isPasswordEmpty() {
        return TextUtils.isEmpty(password);
    }

    private boolean isLengthValid(int length) {
        return length >= passwordView.getMinLength() && length <= passwordView.getMaxLength();
    }

    /**
     * When true, shows the inconsistent-password text. Otherwise the line is removed from the
     * layout with GONE rather than just hidden.
     */
    private void showMismatchError(boolean mismatch) {
        if (mismatch) {
            errorText.setText(UserResources.StringRes.user_inconsistent_pwd);
            errorText.setVisibility(View.VISIBLE);
        } else {
            errorText.setVisibility(View.GONE);
        }
    }

    /**
     * Treats null as length 0, so updateSubmitButton works before any edit.
     */
    private int getSafeLength(String str) {
        return (str == null) ? 0 : str.length();
    }

    /**
     * Reports the back event and then finishes, without calling the base onBack.
     */
    @Override
    protected void onBack() {
        StatHelper.trackEventTyped("201080500800020000", "\u8fd4\u56de");
        finish();
    }

    /**
     * The lifecycle overrides below keep the base behaviour and wrap it in the instrumentation
     * agent's hooks. Tracing starts before super.onCreate, and the end hook runs after it.
     */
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
        // The stop is reported before the base call, and no end hook follows it.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
