/*
 * Runs the repayment screen, where the user pays either an editable full amount or a fixed minimum
 * amount. initViews finds the views and puts the screen in full-amount mode, and initData2
 * registers on the default EventBus and asks the presenter for repayment info. The presenter
 * answers through showRepayInfo, which fills the date and amounts and wires every click handler,
 * so no click works before that call. The two checkboxes act as a pair of radio choices whose
 * handlers lock or unlock the amount input. The pay button hands the selected amount to
 * submitRepay, and a CloseEvent with shouldFinish set finishes the screen.
 */
package cn.prilafen.android.billmanager.view.scpbill;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.BillApi;
import cn.prilafen.android.billmanager.common.MVPBaseActivity;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.common.util.AmountInputFilter;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.common.util.StringUtils;
import cn.prilafen.android.billmanager.contract.ScpRepayContracts;
import cn.prilafen.android.billmanager.event.BillEvent;
import cn.prilafen.android.billmanager.event.CloseEvent;
import cn.prilafen.android.billmanager.event.EventTracker;
import cn.prilafen.android.billmanager.model.bean.scp.ScpRepayInfoResponseBean;
import cn.prilafen.android.billmanager.presenter.ScpRepayPresenter;
import cn.prilafen.android.lib.base.router.UrlRouter;

import com.prilafen.keyboard.edittext.SafeEditText;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@NBSInstrumented
public class ScpPayActivity extends MVPBaseActivity implements ScpRepayContracts.ScpRepayView {

    private TextView repaymentDateText;
    /**
     * This is the editable full amount; in full mode its text is exactly what the pay button
     * submits.
     */
    private SafeEditText repayAmountInput;
    private TextView minRepayAmountText;
    private TextView payText;
    private TextView changeAmountText;
    /**
     * At any time exactly one of these two boxes is checked, and the checked one is disabled so it
     * cannot be tapped off.
     */
    private CheckBox fullAmountCheckBox;
    private CheckBox minAmountCheckBox;

    @Override
    protected Presenter createPresenter() {
        return createRepayPresenter();
    }

    @Override
    protected int getContentLayout() {
        return AppResources.LayoutRes2.bf_activity_scp_repay_method;
    }

    protected ScpRepayPresenter createRepayPresenter() {
        return new ScpRepayPresenter(ScpPayActivity.this);
    }

    /**
     * The event arrives only after initData2 registers the activity; an event whose shouldFinish
     * is false is ignored.
     */
    @Subscribe
    public void onEvent(CloseEvent closeEvent) {
        if (closeEvent.shouldFinish) {
            this.finish();
        }
    }

    @Override
    protected void initViews() {
        mTitleView.getTextView().setText("");
        repaymentDateText = (TextView) findViewById(AppResources.IdRes2.bm_tv_repaymentDate);
        repayAmountInput = (SafeEditText) findViewById(AppResources.IdRes2.bm_tv_repayAmount);
        minRepayAmountText = (TextView) findViewById(AppResources.IdRes2.bm_tv_minRepayAmount);
        payText = (TextView) findViewById(AppResources.IdRes2.bm_tv_repayment_pay);
        fullAmountCheckBox = (CheckBox) findViewById(AppResources.IdRes2.cb_current);
        minAmountCheckBox = (CheckBox) findViewById(AppResources.IdRes2.cb_min);
        changeAmountText = (TextView) findViewById(AppResources.IdRes2.tv_change_amount);

        // The screen starts in full-amount mode. Disabling the checked box leaves the minimum box
        // as the only choice the user can tap.
        fullAmountCheckBox.setChecked(true);
        fullAmountCheckBox.setEnabled(false);
        minAmountCheckBox.setChecked(false);
        minAmountCheckBox.setEnabled(true);

        // The digits stay readable, AmountInputFilter limits what can be typed, and finishing an
        // edit drops focus from the field.
        repayAmountInput.setShowPlainText(true);
        repayAmountInput.setFilters(new InputFilter[]{new AmountInputFilter()});
        repayAmountInput.setOnEditDoneListener(new SafeEditText.OnEditDoneListener() {
            @Override
            public void onEditDone() {
                repayAmountInput.clearFocus();
            }
        });
    }

    @Override
    protected void initData2() {
        // Registering before the load means a CloseEvent posted while repayment info is loading
        // still closes this screen.
        EventBus.getDefault().register(this);
        ((ScpRepayPresenter) presenter).loadRepayInfo();
    }

    @Override
    public void showRepayInfo(final ScpRepayInfoResponseBean repayInfo) {
        // The block is hidden first, so it is shown only when this bean has a minimum amount, even
        // if an earlier call had shown it.
        findViewById(AppResources.IdRes2.bm_ll_hasMinRepayAmount).setVisibility(View.GONE);
        if (repayInfo.hasMinRepayAmount) {
            findViewById(AppResources.IdRes2.bm_ll_hasMinRepayAmount).setVisibility(View.VISIBLE);
            findViewById(AppResources.IdRes2.tv_help).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // The help link opens through UrlRouter with a URL built by BillApi.
                    UrlRouter.open(getContext(), BillApi.getHelpDetailUrl(""));
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        repaymentDateText.setText("" + StringUtils.formatDate(repayInfo.repaymentDate));
        // The editable field is filled with formatPlain, while the read-only minimum uses format.
        // Unless the user edits it, this prefilled text is what full mode submits.
        repayAmountInput.setText(MoneyFormatter.formatPlain(repayInfo.repayAmount));
        minRepayAmountText.setText(MoneyFormatter.format(repayInfo.minRepayAmount));

        // Full amount pays the entered value, otherwise the minimum repay amount is paid
        payText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Full mode submits the field's text as typed. Minimum mode submits
                // repayInfo.minRepayAmount from the bean and is the only path that records the two
                // confirm events.
                if (fullAmountCheckBox.isChecked()) {
                    ((ScpRepayPresenter) presenter).submitRepay(repayAmountInput.getText().toString());
                } else {
                    EventTracker.track(BillEvent.BM_EVENT_SCAN_PAYCONFIRM);
                    EventTracker.track(BillEvent.SCP_EVENT_SCAN_PAY_CONFIRM);
                    ((ScpRepayPresenter) presenter).submitRepay(repayInfo.minRepayAmount);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // A CheckBox toggles its state before the click listener runs, so isChecked already shows
        // the new state. Only the unchecked box is enabled, so a tap such as one on the full box
        // moves it to checked, and this branch then swaps the two boxes and unlocks the input.
        fullAmountCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                EventTracker.track(BillEvent.SCP_EVENT_SCAN_PAY_FULL);
                if (fullAmountCheckBox.isChecked()) {
                    fullAmountCheckBox.setEnabled(false);
                    minAmountCheckBox.setChecked(false);
                    minAmountCheckBox.setEnabled(true);
                    repayAmountInput.setClickable(true);
                    repayAmountInput.setEnabled(true);
                    changeAmountText.setClickable(true);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        minAmountCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                EventTracker.track(BillEvent.SCP_EVENT_SCAN_PAY_LOW);
                if (minAmountCheckBox.isChecked()) {
                    minAmountCheckBox.setEnabled(false);
                    fullAmountCheckBox.setChecked(false);
                    fullAmountCheckBox.setEnabled(true);
                    // The keyboard is hidden before the field is disabled, so it is not left open
                    // over a field that takes no input.
                    repayAmountInput.hideSafeKeyboard();
                    repayAmountInput.setClickable(false);
                    repayAmountInput.setEnabled(false);
                    changeAmountText.setClickable(false);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // This only moves focus to the amount field; in minimum mode the field is disabled, so the
        // tap has no effect on it.
        changeAmountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                repayAmountInput.requestFocus();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, so the base class setup falls inside the traced
        // span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * This and the other lifecycle overrides report to the agent around the super call and leave
     * the base behavior as it is.
     */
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
