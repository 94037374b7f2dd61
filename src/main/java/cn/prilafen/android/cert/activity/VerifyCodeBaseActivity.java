/*
 * Abstract base for verification-code screens that holds the send button, the error label and the
 * code input, and leaves the input listener callbacks to subclasses.
 */
package cn.prilafen.android.cert.activity;

import android.widget.TextView;

import cn.prilafen.android.cert.customview.VerificationCodeEditTextView;
import cn.prilafen.android.lib.base.activity.BaseActivity;

/**
 * 验证码基类
 */
public abstract class VerifyCodeBaseActivity extends BaseActivity
        implements VerificationCodeEditTextView.OnInputChangedListener,
        VerificationCodeEditTextView.OnVerificationCompletedListener {

    protected TextView sendCodeButton;
    protected TextView errorView;

    protected VerificationCodeEditTextView codeInput;

}
