/*
 * Second step of the phone change: reuses VerifyCodeSmsActivity's code-entry flow for the new
 * number and sends a code as soon as data is initialized. When onLoginSuccess reports a verified
 * code, it calls the change API with the new number. Success opens ResetPhoneSuccessActivity and
 * closes this page. A change-API error shows a toast and closes this page, while an
 * onRequestFailed error only shows a toast and keeps the page open.
 */
package cn.prilafen.android.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.prilafen.android.lib.base.beans.user.LoginOutput;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.user.model.request.ResetPhoneInput;
import cn.prilafen.android.user.url.MemberApi;
import cn.prilafen.android.lib.base.toast.ToastUtils;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 修改手机号短信验证
 */
@NBSInstrumented
public class ResetPhoneSmsActivity extends VerifyCodeSmsActivity {

    private String phoneNumber; // 新手机号码
    private boolean resetPhone;
    private int resetPhoneType;

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Read after super.getIntentData, using the keys ResetPhoneNumberActivity puts, so the
        // intent is expected to be present.
        this.phoneNumber = getIntent().getStringExtra("PHONE_NUMBER");
        resetPhone = getIntent().getBooleanExtra("reset_phone", false);
        resetPhoneType = getIntent().getIntExtra("reset_phont_type", 0);
    }

    @Override
    protected void initData() {
        // Parent setup finishes before the code goes out, so the code is sent once each time data
        // is initialized.
        super.initData();
        // 发送验证码
        sendSmsCode();
    }


    @Override
    public void onLoginSuccess(LoginOutput result, String smsToken) {
        requestPhoneReset();
    }

    /**
     * 请求更换手机号码
     */
    private void requestPhoneReset() {
        ResetPhoneInput input = new ResetPhoneInput();
        input.newPhoneNumber = phoneNumber;
        NetClient.request(this, MemberApi.changePhoneApi, input, new NetCallback<String>() {
            @Override
            public void onSuccess(String result, boolean fromNet) {
                onPhoneResetSucceeded(result, fromNet);
            }

            public void onPhoneResetSucceeded(String result, boolean fromNet) {
                // The dialog is dismissed before leaving for the success page.
                dismissProgressDialog();
                goToSuccessPage();
            }

            @Override
            public void onError(NetError e) {
                dismissProgressDialog();
                ToastUtils.show(mActivity, e.getErrorMsg());
                // The page closes after the error, which returns the user to the previous step to
                // try again.
                finish();
            }
        });

    }

    /**
     * 跳转修改成功页
     */
    private void goToSuccessPage() {
        Intent intent = new Intent();
        intent.setClass(mActivity, ResetPhoneSuccessActivity.class);
        intent.putExtra("PHONE_NUMBER", phoneNumber);
        startActivity(intent);
        // This page is finished so that Back from the success page skips it.
        finish();
    }

    @Override
    public void onRequestFailed(NetError e) {
        // Only a toast here; the page stays open so the user can retry.
        ToastUtils.show(mActivity, e.getErrorMsg());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the parent's setup and the first code send, if
        // the parent runs initData there, are inside the traced span.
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
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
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
