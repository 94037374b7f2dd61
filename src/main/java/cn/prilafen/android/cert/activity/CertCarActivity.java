/*
 * Sets up the car certificate screen on top of the three-step image upload flow of
 * CertHouseBaseActivity, swapping in car-specific step texts, hints and sample images. After the
 * base validation in checkInputs passes, showContracts puts the three image data fields into a
 * CarCertInput and sends it to CertApi.authCar through NetClient. A progress dialog covers the
 * request. On success a commit toast and finish are handed to ThreadUtils.runDelayed. On error the
 * dialog is dismissed, the error is shown, and the screen stays open.
 */
package cn.prilafen.android.cert.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import cn.prilafen.android.cert.AppResources;
import cn.prilafen.android.cert.api.CertApi;
import cn.prilafen.android.cert.model.CarCertInput;
import cn.prilafen.android.cert.utils.ThreadUtils;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class CertCarActivity extends CertHouseBaseActivity {

    @Override
    protected int getTitleResId() {
        return AppResources.StringRes3.cert_car_title;
    }

    @Override
    protected boolean onTitleBack() {
        // Always sends the title-bar back through confirmExit and reports true. The credit card
        // bill screen does this only before authorization.
        confirmExit();
        return true;
    }

    @Override
    protected void initContentView() {
        // Runs before the step views below are filled, since those text and image views are fields
        // of the base class.
        super.initContentView();

        // Each step hint is the generic step format string filled with the matching car property
        // string.
        firstStepHintText.setText(getString(AppResources.StringRes3.cert_first_step, getString(AppResources.StringRes3.cert_car_peroperty_first)));
        secondStepHintText.setText(getString(AppResources.StringRes3.cert_second_step, getString(AppResources.StringRes3.cert_car_peroperty_second)));
        thirdStepHintText.setText(getString(AppResources.StringRes3.cert_third_step, getString(AppResources.StringRes3.cert_car_peroperty_third)));
        firstStepText.setText(getString(AppResources.StringRes3.cert_house_fisrt_hint));
        secondStepText.setText(getString(AppResources.StringRes3.cert_car_second_hint));
        thirdStepText.setText(getString(AppResources.StringRes3.cert_house_third_hint));

        // Sample images shown for the first, second and third upload steps.
        firstStepImage.setImageResource(AppResources.DrawableRes.cert_bg_xsz1);
        secondStepImage.setImageResource(AppResources.DrawableRes.cert_bg_xsz2);
        thirdStepImage.setImageResource(AppResources.DrawableRes.cert_bg_xsz3);
    }

    @Override
    protected boolean checkInputs() {
        // Only a passing base check starts the upload. A failing check returns false and sends no
        // request.
        if (super.checkInputs()) {
            showContracts();
            return true;
        }
        return false;
    }

    @Override
    protected String getFirstStepHint() {
        // These three getters give the base class the car-specific prompt for each step.
        return getString(AppResources.StringRes3.cert_car_fisrt_step_hint);
    }

    @Override
    protected String getSecondStepHint() {
        return getString(AppResources.StringRes3.cert_car_second_step_hint);
    }

    @Override
    protected String getThirdStepHint() {
        return getString(AppResources.StringRes3.cert_car_third_step_hint);
    }

    /**
     * Despite its name, this method performs the upload. The progress dialog shown here is
     * dismissed in both the success and the error callback.
     */
    private void showContracts() {
        showProgressDialog();

        CarCertInput params = new CarCertInput();
        // The request type is fixed at 2 for this screen.
        params.type = 2;
        // The first, second and third image data map, in that order, onto the First, Second and
        // Excursus licence fields.
        params.drivingLisenseImageFirst = firstImageData;
        params.drivingLisenseImageSecond = secondImageData;
        params.drivingLisenseImageExcursus = thirdImageData;

        NetClient.request(mActivity, CertApi.authCar, params, new NetCallback() {

            @Override
            public void onSuccess(Object o, boolean b) {
                dismissProgressDialog();

                // runDelayed receives two runnables: one shows the commit toast built from the
                // cert_has_commit format with the car label, and the other finishes the activity.
                ThreadUtils.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mActivity, getString(AppResources.StringRes3.cert_has_commit, getString(AppResources.StringRes3.cert_car)));
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }

            @Override
            public void onError(NetError netError) {
                // The activity is not finished on error, so the user can correct the input and
                // submit again.
                dismissProgressDialog();

                ToastUtils.showError(mActivity, netError);
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, and the end marker comes after it, so the traced
        // span covers the base class creation.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press and then defers to the normal key handling, returning its result.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The restart, start and stop overrides each wrap the super call with the matching
        // instrumentation markers.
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
