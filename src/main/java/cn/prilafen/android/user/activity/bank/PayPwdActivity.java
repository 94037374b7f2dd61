/*
 * Collects a payment password on its own screen and returns it to the caller as an activity
 * result. When the password input reports a finished entry, onCompleted calls submitResult. That
 * method strips spaces, encrypts the text with CryptoUtil, puts the encrypted value under
 * pay_password_flag, echoes back any card sign id from the launching intent, sets RESULT_OK and
 * finishes. The forgot-password link opens the find-password flow instead. The lifecycle overrides
 * only wrap the base calls with instrumentation hooks.
 */
package cn.prilafen.android.user.activity.bank;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.common.util.CryptoUtil;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.user.resource.CardResIds;
import cn.prilafen.android.user.util.AccountRouter;
import cn.prilafen.android.user.util.ViewDebounceUtil;
import cn.prilafen.android.user.view.PayPwdEditTextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class PayPwdActivity extends CommonBaseActivity implements PayPwdEditTextView.OnInputChangedListener,
        PayPwdEditTextView.OnVerificationCompletedListener {

    private PayPwdEditTextView payPwdInput;
    private TextView forgotPwdView;

    /**
     * Empty by default, which means no card sign id is added to the result.
     */
    private String cardSignId = "";

    @Override
    protected int getTitleResId() {
        return CardResIds.Strings.user_confirm_pay_password;
    }

    @Override
    protected int getContentLayout() {
        return CardResIds.Layout.user_activity_pay_pwd;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        // Left empty unless the launching intent carries this extra.
        if (intent != null&&intent.hasExtra("INTENT_CARD_SIGN_FOR_ID")) {
            cardSignId = intent.getStringExtra("INTENT_CARD_SIGN_FOR_ID");
        }
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        payPwdInput = (PayPwdEditTextView) findViewById(CardResIds.Id.edt_pay_pwd);
        payPwdInput.setOnInputChangedListener(this);
        payPwdInput.setOnVerificationCompletedListener(this);
        forgotPwdView = (TextView) findViewById(CardResIds.Id.tv_forgot_pdw);
        // The activity itself is the click listener; onClick filters by view id.
        forgotPwdView.setOnClickListener(this);
    }

    @Override
    public void inputChanged() {
    }

    @Override
    public void onCompleted(String password) {
        // The password argument is not used; submitResult reads the text back from the input view.
        submitResult();
    }

    private void submitResult() {
        // Spaces are removed before encryption, so only the non-space characters are encrypted.
        String stringPwd = payPwdInput.getStringPwd().replace(" ", "");
        String payFlag = CryptoUtil.encrypt(stringPwd);

        Intent intent = new Intent();
        intent.putExtra("pay_password_flag", payFlag);

        if (!cardSignId.isEmpty()) {
            intent.putExtra("INTENT_CARD_SIGN_FOR_ID", cardSignId);
        }
        // This is the only result the screen sets itself; leaving by back gives the platform
        // default cancelled result.
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == CardResIds.Id.tv_forgot_pdw) {
            // Opens the find-password flow with the current login info; the remaining arguments
            // are passed as given.
            AccountRouter.startFindPwd(LoginFacade.getLoginInfo(), this, 2, true);
            // Guards the link against repeat clicks with a 5000 interval, so the flow is not
            // launched again at once.
            ViewDebounceUtil.preventRepeatClick(forgotPwdView,5000);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base class setup falls inside the traced
        // span.
        NBSTraceEngine.startTracing(getClass().getName());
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
