/*
 * Shows a confirmation screen after the account's phone number has been changed. The new number
 * arrives as an intent extra, is shown in a formatted tip, and is written into the stored login
 * name and phone number. initContentView relies on phoneNumber having already been read by
 * getIntentData. The submit button opens the user setup route and closes this screen, while the
 * remaining lifecycle overrides wrap the superclass calls with tracing hooks.
 */
package cn.prilafen.android.user.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.user.res.UserModuleResources;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class ResetPhoneSuccessActivity extends CommonBaseActivity {
    private TextView tipsView, submitButton;
    private String phoneNumber;

    @Override
    protected int getTitleResId() {
        return UserModuleResources.String.user_reset_success;
    }

    @Override
    protected int getContentLayout() {
        return UserModuleResources.Layout.user_activity_reset_phone_success;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Null when the launching intent has no PHONE_NUMBER extra; initContentView reads this
        // value afterwards.
        phoneNumber = getIntent().getStringExtra("PHONE_NUMBER");
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        tipsView = (TextView) findViewById(UserModuleResources.Id.tv_reset_phone_success_tips);
        submitButton = (TextView) findViewById(UserModuleResources.Id.btn_submit);

        // The number fills the placeholder of the formatted string resource through getString(int,
        // Object...).
        tipsView.setText(getString(UserModuleResources.String.user_reset_phone_success_new_account, phoneNumber));
        // The activity itself is the listener, so clicks land in onClick below, which picks out
        // the submit button by its view id.
        submitButton.setOnClickListener(this);

        // Only a non-null number overwrites the saved login name and phone number, so a missing
        // extra leaves the stored values as they were.
        if (phoneNumber != null) {
            LoginFacade.updateLoginName(phoneNumber);
            LoginFacade.updatePhoneNumber(phoneNumber);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The click goes to the base class first, and only the submit button is handled here.
        super.onClick(v);

        if (v.getId() == UserModuleResources.Id.btn_submit) {
            // The route opens before finish(), so pressing back on the setup page does not return
            // to this success screen.
            UrlRouter.open(mActivity, "prilafen://hybrid/page/user/setup");
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so that the base-class setup falls inside the
        // measured creation time.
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
