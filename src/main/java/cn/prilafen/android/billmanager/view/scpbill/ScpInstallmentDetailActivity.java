/*
 * Shows the detail of one installment plan and lets the user start early settlement.
 * createPresenter hands the presenter this activity as its view, and initData2 registers on the
 * default EventBus and asks it to load the detail. The presenter answers through showDetail, which
 * fills the views found in initViews, so initViews must run before a bean arrives. A CloseEvent
 * with shouldFinish set closes the screen, and the lifecycle overrides pass each callback to the
 * tracing agent.
 */
package cn.prilafen.android.billmanager.view.scpbill;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.MVPBaseActivity;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.common.util.StringUtils;
import cn.prilafen.android.billmanager.contract.ScpInstallmentContracts;
import cn.prilafen.android.billmanager.event.BillEvent;
import cn.prilafen.android.billmanager.event.CloseEvent;
import cn.prilafen.android.billmanager.event.EventTracker;
import cn.prilafen.android.billmanager.model.bean.scp.ScpInstallmentDetailResponseBean;
import cn.prilafen.android.billmanager.presenter.ScpInstallmentPresenter;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@NBSInstrumented
public class ScpInstallmentDetailActivity extends MVPBaseActivity implements ScpInstallmentContracts.ScpInstallmentView {
    /**
     * These views are looked up once in initViews and written only by showDetail; they stay null
     * until initViews has run.
     */
    private TextView statusText;
    private TextView totalLoanPeriodText;
    private TextView leftLoanPeriodText;
    private TextView applyDateText;
    private TextView totalAmountText;
    private TextView perRepayAmountText;
    private TextView perRepayPrincipalAmountText;
    private TextView perRepayFeeAmountText;
    private TextView applyPreRepaymentText;
    private TextView hintBottomText;
    /**
     * This holds the early settlement action; showDetail shows it only when prepaymentStatus is 1.
     */
    private LinearLayout bottomButtonLayout;

    @Override
    protected Presenter createPresenter() {
        // Delegating to the protected factory lets a subclass supply another presenter while the
        // base class still gets it through createPresenter.
        return createInstallmentPresenter();
    }

    @Override
    protected int getContentLayout() {
        return AppResources.LayoutRes2.bf_activity_scp_installment_detail;
    }

    protected ScpInstallmentContracts.ScpInstallmentPresenter createInstallmentPresenter() {
        return new ScpInstallmentPresenter(ScpInstallmentDetailActivity.this);
    }

    /**
     * This is only reached after initData2 registers the activity on the default bus; an event
     * whose shouldFinish is false is ignored.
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
        statusText = (TextView) findViewById(AppResources.IdRes2.bm_tv_status);
        totalLoanPeriodText = (TextView) findViewById(AppResources.IdRes2.bm_tv_totalLoanPeriod);
        leftLoanPeriodText = (TextView) findViewById(AppResources.IdRes2.bm_tv_lefLoantPeriod);
        applyDateText = (TextView) findViewById(AppResources.IdRes2.bm_tv_applyDate);

        totalAmountText = (TextView) findViewById(AppResources.IdRes2.bm_tv_totalAmount);
        perRepayAmountText = (TextView) findViewById(AppResources.IdRes2.bm_tv_perRepayAmount);
        perRepayPrincipalAmountText = (TextView) findViewById(AppResources.IdRes2.bm_tv_perRepayPrinAmount);
        perRepayFeeAmountText = (TextView) findViewById(AppResources.IdRes2.bm_tv_perRepayFeeAmount);
        hintBottomText = (TextView) findViewById(AppResources.IdRes2.bm_tv_hint_bottom);
        bottomButtonLayout =  (LinearLayout) findViewById(AppResources.IdRes2.ll_btn_bottom);
        applyPreRepaymentText =  (TextView) findViewById(AppResources.IdRes2.bm_tv_apply_pre_repayment);
    }

    @Override
    protected void initData2() {
        // Registering before the load starts means a CloseEvent posted while the detail is loading
        // still reaches this screen.
        EventBus.getDefault().register(this);
        ((ScpInstallmentContracts.ScpInstallmentPresenter) presenter).loadDetail();
    }

    @Override
    public void showDetail(final ScpInstallmentDetailResponseBean scpInstallmentDetailResponseBean) {

        // prepaymentStatus 1 shows the settlement button and picks the explanatory hint below; any
        // other value, such as 0, hides the button and picks the settled hint.
        bottomButtonLayout.setVisibility(scpInstallmentDetailResponseBean.prepaymentStatus == 1?View.VISIBLE:View.GONE);
        statusText.setText(scpInstallmentDetailResponseBean.status ==1 ? "" : "");
        // Concatenating turns the period count into its decimal text, because an int passed
        // straight to setText is read as a string resource id.
        totalLoanPeriodText.setText(scpInstallmentDetailResponseBean.totalLoanPeriod+"");
        leftLoanPeriodText.setText(scpInstallmentDetailResponseBean.leftLoanPeriod+"");
        // The date and the four amounts go through the shared StringUtils and MoneyFormatter
        // helpers instead of being shown as raw bean values.
        applyDateText.setText(StringUtils.formatDate(scpInstallmentDetailResponseBean.applyDate));
        totalAmountText.setText(MoneyFormatter.format(scpInstallmentDetailResponseBean.totalAmount));
        perRepayAmountText.setText(MoneyFormatter.format(scpInstallmentDetailResponseBean.perRepayAmount));
        perRepayPrincipalAmountText.setText(MoneyFormatter.format(scpInstallmentDetailResponseBean.perRepayPrinAmount));
        perRepayFeeAmountText.setText(MoneyFormatter.format(scpInstallmentDetailResponseBean.perRepayFeeAmount));

        // Each showDetail call replaces this listener. A click only records two tracking events
        // and asks the presenter for the confirmation step; no repayment starts here.
        applyPreRepaymentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The enter and exit calls bracket the handler so the agent can time the click.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                EventTracker.track(BillEvent.BM_EVENT_SCAN_APPLY_PAY_OFF);
                EventTracker.track(BillEvent.SCP_EVENT_SCAN_APPLY_PAY_OFF);
                ((ScpInstallmentContracts.ScpInstallmentPresenter) presenter).showPreRepayConfirm();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The first hint explains early settlement: the remaining principal and the current fee
        // are due at once, plus an extra settlement fee, and the unbilled rest is merged into the
        // current bill with no re-installment. The second hint says the plan has ended.
        if (scpInstallmentDetailResponseBean.prepaymentStatus == 1) {
            hintBottomText.setText("提前结清说明：\n" +
                    "1、申请提前结清，需一次性偿还剩余本金及当期手续费，并需额外支付提前结清手续费。\n" +
                    "2、提前结清申请成功后，剩余未出账单将自动合并到本期未出账单中，且不能重新分期还款。");
        } else {
            hintBottomText.setText("订单状态已结清，表示分期账单中最后一期本金及手续费已计入当期账单，分期终结。");
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, so the base class setup falls inside the traced
        // span, and it ends right after.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * This and the other lifecycle overrides only report to the agent around the super call and
     * leave the base behavior unchanged.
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
