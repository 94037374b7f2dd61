/*
 * Base screen for typing a verification code. It looks up the prompt, code input, get-code and
 * error-hint views, and registers itself on the code input. A finished entry goes to the abstract
 * verifyCode, and any edit hides a visible error hint. Subclasses supply verifyCode,
 * onRequestFailed and onLoginSuccess. The four view fields are set only in initContentView, so
 * they stay null until that has run.
 */
package cn.prilafen.android.user.activity;

import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.beans.user.LoginOutput;
import cn.prilafen.android.lib.base.common.utils.KeyboardUtil;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.user.res.UserResources;
import cn.prilafen.android.user.view.VerificationCodeEditTextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 验证码输入基础界面
 */
@NBSInstrumented
public abstract class VerifyCodeBaseActivity extends CommonBaseActivity implements VerificationCodeEditTextView.OnInputChangedListener, VerificationCodeEditTextView.OnVerificationCompletedListener {

    /**
     * 提示
     */
    protected TextView promptView;

    /**
     * 验证码输入框
     */
    protected VerificationCodeEditTextView codeInputView;

    /**
     * 获取验证码
     */
    protected TextView getCodeView;

    /**
     * 错误提示
     */
    protected TextView errorHintView;

    @Override
    protected int getContentLayout() {
        return UserResources.Layout.user_activity_verification_code;
    }

    @Override
    protected int getTitleResId() {
        return UserResources.StringRes.user_verify_phone_number;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        // The views are looked up before the listeners are attached, so codeInputView exists when
        // it is given this activity as its listener.
        getCodeView = (TextView) findViewById(UserResources.Id.tv_get_dynamic_pwd);
        promptView = (TextView) findViewById(UserResources.Id.tv_user_prompt);
        errorHintView = (TextView) findViewById(UserResources.Id.tv_error_hint);
        codeInputView = (VerificationCodeEditTextView) findViewById(UserResources.Id.edt_dynamic_code);
        // The input view calls back to this activity in two ways: onCompleted when the code is
        // fully entered, and inputChanged on every edit.
        codeInputView.setOnVerificationCompletedListener(this);
        codeInputView.setOnInputChangedListener(this);
        setOnClickListener(getCodeView);
    }

    @Override
    public void onCompleted(String pwd) {
        // The finished code is handed to the subclass as it is, with no length or content check at
        // this level.
        verifyCode(pwd);
    }

    /**
     * 输入框变化回调
     */
    @Override
    public void inputChanged() {
        // A shown error is hidden on the first edit, so an old server message does not stay next
        // to new input.
        if (errorHintView.getVisibility() == View.VISIBLE)
            errorHintView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls bracket the whole handler, so the exit call has
        // to stay last.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        if (v.getId() == UserResources.Id.tv_get_dynamic_pwd) {

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Called from onCompleted with the complete code.
     */
    public abstract void verifyCode(String pwd);

    /**
     * VerifyCodeSmsActivity calls this at the end of every failed code check.
     */
    public abstract void onRequestFailed(NetError error);

    /**
     * VerifyCodeSmsActivity calls this with the server response and the code that passed the
     * check.
     */
    public abstract void onLoginSuccess(LoginOutput loginOutput, String pwd);

    @Override
    protected boolean onTitleBack() {
        // Hides the soft keyboard tied to the code input before the title-bar back action goes
        // ahead.
        KeyboardUtil.hideSoftInput(mActivity, codeInputView);
        return false;
    }
}
