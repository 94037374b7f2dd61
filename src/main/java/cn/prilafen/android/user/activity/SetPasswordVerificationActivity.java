/*
 * Copies bank-card and identity extras into a request body and asks for an SMS code as soon as
 * data is set up. When the inherited code flow reports success through onLoginSuccess, it sends
 * that body to UserApi.setPwdVerifyApi. On success it opens SetPayPasswordActivity with pass_type
 * 2; on failure it clears the code input and shows the server message. The lifecycle overrides
 * only wrap the superclass calls with performance-monitoring hooks.
 */
package cn.prilafen.android.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.prilafen.android.lib.base.beans.user.LoginOutput;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.user.model.SetPassVerifyInput;
import cn.prilafen.android.user.url.UserApi;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class SetPasswordVerificationActivity extends VerifyCodeSmsActivity {
    /**
     * Filled once in initData and sent unchanged in submitSetPassword; a retry after an error
     * reuses the same object.
     */
    private SetPassVerifyInput verifyInput;

    @Override
    protected void initData() {
        super.initData();
        // A key missing from the extras leaves that field null, and it is sent that way.
        Bundle bundle = getIntent().getExtras();
        verifyInput = new SetPassVerifyInput();
        verifyInput.bankCardId = bundle.getString("bankCardId");
        verifyInput.name = bundle.getString("bank_user_name");
        verifyInput.bankCardNumber = bundle.getString("bankCardNumber");
        verifyInput.idNumber = bundle.getString("idNumber");
        verifyInput.phoneNumber = bundle.getString("phoneNumber");
        // The SMS request follows directly after the input is built, with no user action needed.
        sendSmsCode();
    }

    @Override
    public void onLoginSuccess(LoginOutput loginOutput, String remindMsg) {
        // Both arguments are ignored; a passed code step only triggers the second request.
        submitSetPassword();
    }

    @Override
    public void onRequestFailed(NetError error) {

    }

    /**
     * 提交验证信息，成功后跳转到设置支付密码页
     */
    private void submitSetPassword() {
        NetClient.request(this, UserApi.setPwdVerifyApi, verifyInput,
                new NetCallback() {
                    @Override
                    public void onSuccess(Object o1, boolean isFromAnyExtension) {
                        dismissProgressDialog();
                        Intent intent = new Intent(mActivity, SetPayPasswordActivity.class);
                        // SetPayPasswordActivity.getIntentData reads this 2 into its setType;
                        // without the extra, that page falls back to 2 or 1 depending on
                        // LoginFacade.isPayPwdSet().
                        intent.putExtra("pass_type", 2);
                        startActivity(intent);
                    }

                    @Override
                    public void onError(NetError error) {
                        dismissProgressDialog();
                        // Clearing the code box lets the user enter a new code; verifyInput is
                        // kept for the next attempt.
                        codeInputView.clearPwd();
                        ToastUtils.show(mActivity, error.getErrorMsg());
                    }
                });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the base class's creation work falls inside the
        // trace that activityCreateEndIns ends.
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
