/*
 * Shows the upload steps for one kind of house certificate and submits it as kind 3 once the base
 * checks pass. CertHouseBaseActivity provides the step widgets, validation and submission. This
 * class only sets the title, the per-step texts and images, and the kind number.
 * CertHouseListActivity opens it for its third entry.
 */
package cn.prilafen.android.cert.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import cn.prilafen.android.cert.R;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class CertHousePropertyActivity extends CertHouseBaseActivity {


    @Override
    protected int getTitleResId() {
        return R.string.cert_house_peroperty_title;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        // Each step hint formats the shared first, second or third step template with this
        // screen's own step string.
        firstStepHintText.setText(getString(cn.prilafen.android.cert.R.string.cert_first_step,
                getString(cn.prilafen.android.cert.R.string.cert_house_peroperty_first)));
        secondStepHintText.setText(getString(cn.prilafen.android.cert.R.string.cert_second_step,
                getString(cn.prilafen.android.cert.R.string.cert_house_peroperty_second)));
        thirdStepHintText.setText(getString(cn.prilafen.android.cert.R.string.cert_third_step,
                getString(cn.prilafen.android.cert.R.string.cert_house_peroperty_third)));
        // These three hint strings are shared with the owner and land screens.
        firstStepText.setText(getString(R.string.cert_house_fisrt_hint));
        secondStepText.setText(getString(R.string.cert_house_second_hint));
        thirdStepText.setText(getString(R.string.cert_house_third_hint));
        // The bdcqz image set is specific to this screen.
        firstStepImage.setImageResource(R.drawable.cert_bg_bdcqz1);
        secondStepImage.setImageResource(R.drawable.cert_bg_bdcqz2);
        thirdStepImage.setImageResource(R.drawable.cert_bg_bdcqz3);
    }

    @Override
    protected boolean checkInputs() {
        // Kind 3 matches index 3 in CertHouseListActivity. When the base check fails, nothing is
        // submitted and false is returned.
        if (super.checkInputs()) {
            submitCertificate(3);
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The performance trace spans the super call: it starts before and is marked complete
        // after.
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
        // The start is reported to the app-state monitor before super runs, and onStop mirrors
        // this for the stop.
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
