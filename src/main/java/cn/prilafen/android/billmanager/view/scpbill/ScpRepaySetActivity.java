/*
 * Auto-repayment settings page. initData2 asks the presenter to load the saved setting, and the
 * presenter answers through showRepaymentSetting, which sets the switch and two checkboxes. Later
 * user changes each send a ScpRepaymentSettingRequestBean to saveRepaymentSetting: turning the
 * switch off sends aptRepay 0 with type "01", picking full repayment sends 1 with "02", and
 * picking minimum repayment sends 1 with "01". Turning the switch on sends nothing by itself; it
 * only unlocks and clears both boxes until one is picked.
 */
package cn.prilafen.android.billmanager.view.scpbill;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Switch;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.MVPBaseActivity;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.contract.ScpSettingContracts;
import cn.prilafen.android.billmanager.event.BillEvent;
import cn.prilafen.android.billmanager.event.EventTracker;
import cn.prilafen.android.billmanager.presenter.RepaymentSettingPresenter;
import cn.prilafen.android.billmanager.model.bean.scp.ScpRepaymentSettingRequestBean;
import cn.prilafen.android.billmanager.model.bean.scp.ScpRepaymentSettingResponseBean;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 自动还款设置页
 */
@NBSInstrumented
public class ScpRepaySetActivity extends MVPBaseActivity implements ScpSettingContracts.ScpSettingView{

    /**
     * Its listener fires only when the checked state actually changes, including changes made by
     * showRepaymentSetting.
     */
    private Switch autoRepaySwitch;
    /**
     * The box that is currently selected is disabled, so it cannot be unticked by tapping; only
     * the other box can be tapped.
     */
    private CheckBox fullRepayBox;
    private CheckBox lowRepayBox;

    @Override
    protected Presenter createPresenter() {
        // The presenter built here is later cast to the contract presenter type at each load and
        // save call.
        return createPresenter20();
    }

    @Override
    protected int getContentLayout() {
        return AppResources.LayoutRes2.bf_repay_setting_scp;
    }

    protected ScpSettingContracts.ScpSettingPresenter createPresenter20() {
        return new RepaymentSettingPresenter(this);
    }

    @Override
    protected void initViews() {
        mTitleView.getTextView().setText("还款设置");
        autoRepaySwitch = (Switch) findViewById(AppResources.IdRes2.bm_switch);
        fullRepayBox = (CheckBox) findViewById(AppResources.IdRes2.bm_cb_one);
        lowRepayBox  = (CheckBox) findViewById(AppResources.IdRes2.bm_cb_two);
        // Switching on clears both boxes and waits for a choice, so no save is made until a box is
        // tapped. Switching off locks both boxes and saves aptRepay 0 at once.
        autoRepaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) { //开启自动还款
                    fullRepayBox.setClickable(true);
                    lowRepayBox.setClickable(true);
                    fullRepayBox.setEnabled(true);
                    lowRepayBox.setEnabled(true);
                    // Both boxes start unchecked and enabled, so the first tap on either one
                    // passes that box's isChecked test.
                    fullRepayBox.setChecked(false);
                    lowRepayBox.setChecked(false);
                    fullRepayBox.setButtonDrawable(getResources().getDrawable(AppResources.DrawableRes2.bm_selector_checkbox_orange_fcb203));
                    lowRepayBox.setButtonDrawable(getResources().getDrawable(AppResources.DrawableRes2.bm_selector_checkbox_orange_fcb203));
                } else { //关闭自动还款
                    fullRepayBox.setClickable(false);
                    lowRepayBox.setClickable(false);
                    fullRepayBox.setButtonDrawable(getResources().getDrawable(AppResources.DrawableRes2.bm_checkbox_disable));
                    lowRepayBox.setButtonDrawable(getResources().getDrawable(AppResources.DrawableRes2.bm_checkbox_disable));
                    // The off request still carries type "01" along with aptRepay 0.
                    ScpRepaymentSettingRequestBean requestBean = new ScpRepaymentSettingRequestBean();
                    requestBean.aptRepay = 0;
                    requestBean.aptRepayType = "01";
                    ((ScpSettingContracts.ScpSettingPresenter) presenter).saveRepaymentSetting(requestBean);
                    EventTracker.track(BillEvent.SCP_EVENT_SCAN_PAY_SETTING_AUTO);
                }
            }
        });

        fullRepayBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // CheckBox toggles its state before onClick runs, so isChecked here is the state
                // after the tap. An untick, which is possible only while the box is still enabled
                // after the switch was turned on, saves nothing.
                if(fullRepayBox.isChecked()) {
                    // Disabling the chosen box and clearing and enabling the other keeps exactly
                    // one of the two selected.
                    fullRepayBox.setEnabled(false);
                    lowRepayBox.setChecked(false);
                    lowRepayBox.setEnabled(true);
                    ScpRepaymentSettingRequestBean requestBean = new ScpRepaymentSettingRequestBean();
                    requestBean.aptRepay = 1;
                    requestBean.aptRepayType = "02";
                    ((ScpSettingContracts.ScpSettingPresenter) presenter).saveRepaymentSetting(requestBean);
                    EventTracker.track(BillEvent.SCP_EVENT_SCAN_PAY_SETTING_FULL);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        lowRepayBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Mirror of the full-repayment handler, sending type "01" instead of "02".
                if(lowRepayBox.isChecked()) {
                    lowRepayBox.setEnabled(false);
                    fullRepayBox.setChecked(false);
                    fullRepayBox.setEnabled(true);
                    ScpRepaymentSettingRequestBean requestBean = new ScpRepaymentSettingRequestBean();
                    requestBean.aptRepay = 1;
                    requestBean.aptRepayType = "01";
                    ((ScpSettingContracts.ScpSettingPresenter) presenter).saveRepaymentSetting(requestBean);
                    EventTracker.track(BillEvent.SCP_EVENT_SCAN_PAY_SETTING_LOW);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Loading starts only after initViews has attached the listeners, so the loaded state passes
     * through the switch listener.
     */
    @Override
    protected void initData2() {
        ((ScpSettingContracts.ScpSettingPresenter) presenter).loadRepaymentSetting();
    }

    @Override
    public void showRepaymentSetting(ScpRepaymentSettingResponseBean responseBean) {
        if(responseBean.aptRepay) {//启用自动还款功能
            // This runs before the boxes are set. If the switch was off, the listener fires and
            // clears both boxes first, and the lines below then apply the saved choice on top.
            autoRepaySwitch.setChecked(true);
            // Only "02" selects full repayment; any other type falls into the minimum-repayment
            // branch.
            if(responseBean.aptRepayType.equals("02")) {//自动全额还款
                fullRepayBox.setChecked(true);
                fullRepayBox.setEnabled(false);
                lowRepayBox.setChecked(false);
                lowRepayBox.setEnabled(true);
            } else { //自动最低还款
                lowRepayBox.setChecked(true);
                lowRepayBox.setEnabled(false);
                fullRepayBox.setChecked(false);
                fullRepayBox.setEnabled(true);
            }
            // These are the enabled drawables for a loaded setting, while the switch listener uses
            // the orange selector when the user turns the switch on.
            fullRepayBox.setButtonDrawable(getResources().getDrawable(AppResources.DrawableRes2.bm_selector_checkbox));
            lowRepayBox.setButtonDrawable(getResources().getDrawable(AppResources.DrawableRes2.bm_selector_checkbox));
        } else {//未启用自动还款功能
            // If the switch is already off, nothing changes, so no listener runs and nothing is
            // saved. If it was on, the listener fires and saves aptRepay 0.
            autoRepaySwitch.setChecked(false);
            fullRepayBox.setButtonDrawable(getResources().getDrawable(AppResources.DrawableRes2.bm_checkbox_disable));
            lowRepayBox.setButtonDrawable(getResources().getDrawable(AppResources.DrawableRes2.bm_checkbox_disable));
            fullRepayBox.setClickable(false);
            lowRepayBox.setClickable(false);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, so the create timing covers the base class setup
        // that runs initViews and initData2.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press with the class name, then hands it to the base class.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Restart and resume each wrap their super call in a begin and an end instrumentation
        // call.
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
        // Start and stop are reported to the application state monitor by class name, before the
        // super call.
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
