/*
 * Sends an SMS code as soon as the screen initializes and, when the base class reports a
 * successful verification, opens whichever activity AccountRouter picks for the find_pwd_style
 * extra, passing on the phone number, that style and the originating page. The source_page extra
 * read in initData is the shared state: it is forwarded onward and also decides, in goBack,
 * whether back navigation reopens login or returns to ModifyLoginPwdActivity. Loading is shown
 * through ButtonCooldown rather than a dialog. The lifecycle and key overrides report to NBS
 * instrumentation before, and for some also after, calling the superclass.
 */
package cn.prilafen.android.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import cn.prilafen.android.lib.base.beans.user.LoginOutput;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.user.util.AccountRouter;
import cn.prilafen.android.user.util.ButtonCooldown;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class FindPwdBankCardVerifySmsActivity extends VerifyCodeSmsActivity {

    protected Handler handler = new Handler();

    /**
     * Name of the page that opened this screen, taken from the source_page extra; it is forwarded
     * after success and selects goBack's target, and when the extra is absent it stays null and
     * goBack adds no navigation.
     */
    private String sourcePage;

    @Override
    protected void getIntentData() {
        super.getIntentData();
    }

    @Override
    protected void initData() {
        super.initData();

        // A code is requested immediately on init instead of waiting for a tap; sourcePage is read
        // afterwards, which is enough because only later callbacks use it.
        sendSmsCode();
        sourcePage = getIntent().getStringExtra("source_page");
    }

    @Override
    protected void onBeforeSendCode(View v) {
        super.onBeforeSendCode(v);
    }

    @Override
    public void onLoginSuccess(LoginOutput output, String logintype) {
        Intent intent = null;
        // The style defaults to 0 when the extra is missing; AccountRouter maps it to the next
        // screen's class, and the same value is forwarded so that screen sees the same style.
        int requestSetPwdStyle = getIntent().getIntExtra("find_pwd_style", 0);
        Class targetClass = AccountRouter.getNextActivity(FindPwdBankCardVerifySmsActivity.this, requestSetPwdStyle);

        intent = new Intent(mActivity, targetClass);
        intent.putExtra("source_page", sourcePage);
        intent.putExtra("PHONE_NUMBER", smsInput.phoneNum);
        intent.putExtra("find_pwd_style", requestSetPwdStyle);
        // This activity is not finished here, so it stays on the back stack beneath the target
        // screen.
        startActivity(intent);
    }

    @Override
    public void onRequestFailed(NetError error) {
        // 没有特殊处理的错误码
    }

    @Override
    protected void showLoading() {
        // Loading state puts ButtonCooldown into its cooldown instead of showing a progress
        // dialog, and hideLoading stops it again.
        ButtonCooldown.start(mActivity);
    }

    @Override
    protected void hideLoading() {
        ButtonCooldown.stop(mActivity);
    }

    @Override
    protected boolean onTitleBack() {
        super.onTitleBack();
        goBack();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        goBack();
    }

    /**
     * Chooses where back leads from sourcePage: "LoginActivity" reopens login through LoginFacade,
     * ModifyLoginPwdActivity's simple name returns to that screen, and any other value, null
     * included, starts nothing.
     */
    private void goBack() {
        if (TextUtils.equals(sourcePage, "LoginActivity")) {
            LoginFacade.login(mActivity);
        } else if (TextUtils.equals(sourcePage, ModifyLoginPwdActivity.class.getSimpleName())) {
            Intent intent = new Intent(this, ModifyLoginPwdActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing
            // ModifyLoginPwdActivity in the task, this one included, so the user lands on it
            // rather than on a second copy stacked on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(intent);
        }
    }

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
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
