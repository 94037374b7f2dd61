/*
 * Extends the SMS verification screen for recovering a password: it requests a code as soon as
 * data loads, records analytics events on back, code requests and verification, and on success
 * moves to the next step. findPwdType picks that step: 1 opens SetNewLoginPwdActivity with
 * set_type "2", any other value opens SetPayPasswordActivity. Both screens receive pass_type and
 * the verified phone number.
 */
package cn.prilafen.android.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.beans.user.LoginOutput;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.toast.ToastUtils;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 验证码Activity
 *
 */
@NBSInstrumented
public class FindPayPwdSmsActivity extends VerifyCodeSmsActivity {
    /**
     * Read from the launching intent, 0 when absent, and only forwarded to the next screen.
     */
    public int passType;
    /**
     * 0 when the extra is missing, which leads to the pay password screen.
     */
    public int findPwdType;

    @Override
    protected void getIntentData() {
        super.getIntentData();
        findPwdType = getIntent().getIntExtra("intent_find_pwd_type", 0);
        passType = getIntent().getIntExtra("pass_type", 0);
    }

    @Override
    protected String getTracePageId() {
        // Only type 1 uses its own page id; other types keep the base class's.
        if (findPwdType == 1) {
            return "2010805007";
        }
        return super.getTracePageId();
    }

    @Override
    protected void initData() {
        super.initData();
        // This calls the override below, so the code-request event is also recorded here.
        sendSmsCode();
        StatHelper.trackEventWithType("201080500700020000", "返回");
    }

    @Override
    protected void onBack() {
        // Both back paths record the same event before delegating.
        StatHelper.trackEventTyped("201080500700020000", "返回");
        super.onBack();
    }

    @Override
    protected boolean onTitleBack() {
        StatHelper.trackEventTyped("201080500700020000", "返回");
        return super.onTitleBack();
    }

    @Override
    public void sendSmsCode() {
        // The event is recorded after the base class sends the code.
        super.sendSmsCode();
        StatHelper.trackEventTyped("201080500700010000", "获取验证码");
    }

    @Override
    public void verifyCode(String code) {
        // The event is recorded before the code is checked.
        StatHelper.trackEventTyped("201080500700030000", "发起忘记密码验证流程");
        super.verifyCode(code);
    }
    @Override
    public void onLoginSuccess(LoginOutput result, String data) {
        // The phone number comes from the base class's smsInput.
        Intent intent = new Intent();
        intent.putExtra("pass_type", passType);
        intent.putExtra("PHONE_NUMBER", smsInput.phoneNum);
        //跳转到修改登录密码
        if (findPwdType == 1) {
            intent.putExtra("set_type", "2");
            intent.setClass(mActivity, SetNewLoginPwdActivity.class);
        }
        //跳转到设置交易密码
        else {
            intent.setClass(mActivity, SetPayPasswordActivity.class);
        }
        startActivity(intent);
        // Finishing removes this screen, so back from the next step does not return to code entry.
        finish();
    }

    @Override
    public void onRequestFailed(NetError error) {
        // Shows the server's error message; the user stays here and can retry.
        ToastUtils.show(mActivity, error.getMessage());
    }
    /**************************NBS埋点代码****************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after it; the other overrides below wrap
        // their super calls the same way.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
/**************************NBS埋点代码****************************/
}
