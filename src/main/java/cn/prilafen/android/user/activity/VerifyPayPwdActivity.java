/*
 * Checks the payment password before a phone number reset. It reads the phone number, the
 * reset_phone flag and the reset_phont_type value from the intent. When the password view reports
 * a full entry, it removes spaces, encrypts the password with EncryptUtil and posts it with
 * checkType 2. A non-null response hides the error, shows a success toast and passes the same
 * three extras to ResetPhoneNumberActivity, then finishes. Any error only shows the error view.
 */
package cn.prilafen.android.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.common.utils.EncryptUtil;
import cn.prilafen.android.lib.base.common.util.ToastHelper;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.user.UserResources;
import cn.prilafen.android.user.url.UserApi;
import cn.prilafen.android.user.model.PayPwdCheckInput;
import cn.prilafen.android.user.model.PayPwdOutput;
import cn.prilafen.android.user.view.PayPwdEditTextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 验证支付密码
 */
@NBSInstrumented
public class VerifyPayPwdActivity extends BaseActivity implements PayPwdEditTextView.OnVerificationCompletedListener {

    /**
     * 支付密码
     */
    private PayPwdEditTextView payPwdView;

    /**
     * 错误提示
     */
    private TextView errorMsgView;


    private boolean resetPhone;

    private String phoneNumber;

    private int resetPhoneType;

    @Override
    protected int getTitleResId() {
        return UserResources.StringRes2.user_reset_phone_num;
    }

    @Override
    protected int getContentLayout() {
        return UserResources.Layout.user_activity_vertify_paypwd;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        phoneNumber = getIntent().getStringExtra("PHONE_NUMBER");
        resetPhone = getIntent().getBooleanExtra("reset_phone", false);
        // These three values are written back under the same keys in goToResetPhone.
        resetPhoneType = getIntent().getIntExtra("reset_phont_type", 0);
    }


    @Override
    protected void initContentView() {
        super.initContentView();
        payPwdView = (PayPwdEditTextView) findViewById(UserResources.Id.edt_pay_pwd);
        errorMsgView = (TextView) findViewById(UserResources.Id.tv_error_msg);
        payPwdView.setOnVerificationCompletedListener(this);
    }

    @Override
    public void onCompleted(String pwd) {
        // The pwd argument is not passed on. verifyPayPwd reads the password again from
        // payPwdView.
        verifyPayPwd();
    }

    private void verifyPayPwd() {
        showProgressDialog();
        PayPwdCheckInput input = new PayPwdCheckInput();
        // checkType is always 2 for this screen.
        input.checkType = 2;
        // Spaces are removed before encryption, so only the typed characters are encrypted and
        // sent.
        input.password = EncryptUtil.encrypt(payPwdView.getStringPwd().replaceAll(" ", ""));

        NetClient.request(this, UserApi.payPwdCheckApi, input, new NetCallback<PayPwdOutput>() {
            @Override
            public void onSuccess(PayPwdOutput data, boolean isCache) {
                handleVerifyResult(data, isCache);
            }

            private void handleVerifyResult(PayPwdOutput data, boolean isCache) {
                dismissProgressDialog();
                // With a null response, the dialog closes but the screen stays as it is, with no
                // message and no navigation.
                if (data != null) {
                    errorMsgView.setVisibility(View.GONE);
                    ToastHelper.show(VerifyPayPwdActivity.this, getString(UserResources.StringRes2.user_vertify_paypwd_success));
                    goToResetPhone();
                }
            }

            @Override
            public void onError(NetError error) {
                dismissProgressDialog();
                // The error view is made visible, but its text is not changed here.
                errorMsgView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void goToResetPhone() {
        Intent intent = new Intent(mActivity, ResetPhoneNumberActivity.class);
        intent.putExtra("PHONE_NUMBER", phoneNumber);
        intent.putExtra("reset_phone", resetPhone);
        intent.putExtra("reset_phont_type", resetPhoneType);
        startActivity(intent);
        // Finishing means going back from the reset screen does not return here.
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and its end marker comes after, so the whole
        // creation is measured.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports each key press to the instrumentation, then keeps the normal handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Begin and end markers around the super call time the restart. onResume does the same.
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
        // Records the start with the application state monitor before the super call. onStop does
        // the same for the stop.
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
