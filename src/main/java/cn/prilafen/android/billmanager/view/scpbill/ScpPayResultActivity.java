/*
 * Shows the outcome of an early-settlement, installment or repayment request, chosen by the
 * integer "resultType" extra on the launching intent. initViews posts a CloseEvent on the default
 * EventBus and binds the views. initData2 then fills titles, icons and amounts for the chosen case
 * and wires the buttons. The check button, the title back arrow and the system back key all open
 * BfBillDetailActivity with billType 9 and finish this page. The try button opens a hybrid
 * bill-list page and finishes. Each lifecycle override brackets its super call with NBS
 * instrumentation calls.
 */
package cn.prilafen.android.billmanager.view.scpbill;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.MVPBaseActivity;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.common.util.StringUtils;
import cn.prilafen.android.billmanager.event.BillEvent;
import cn.prilafen.android.billmanager.event.CloseEvent;
import cn.prilafen.android.billmanager.event.EventTracker;
import cn.prilafen.android.billmanager.view.bfloanbill.BfBillDetailActivity;
import cn.prilafen.android.billmanager.route.BillManagerHybridHandler;
import cn.prilafen.android.lib.base.router.UrlRouter;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import org.greenrobot.eventbus.EventBus;

/**
 * 提前结清-成功、提前结清-失败、还款-成功、还款-失败、还款-处理中共用此页面展示
 */
@NBSInstrumented
public class ScpPayResultActivity extends MVPBaseActivity  {

    private TextView hintView;//账单提示
    /**
     * Made visible only for a successful repayment; its text is set only when a non-empty balance
     * extra is present.
     */
    private TextView subHintView;
    private ImageView resultIcon;//结果图标
    private TextView resultTitle; //结果标题
    private TextView amountView;//还款金额
    /**
     * Tracks a check-bill event for the current flow, then opens the bill detail page with
     * billType 9.
     */
    private TextView checkButton;
    /**
     * Tracks a try-again event for the current flow, then opens the hybrid bill-list URL.
     */
    private TextView tryButton;

    @Override
    protected int getContentLayout() {
        return AppResources.LayoutRes2.bf_activity_scp_pay_result;
    }

    @Override
    protected Presenter createPresenter() {
        // No presenter is created, because everything shown comes from intent extras.
        return null;
    }

    @Override
    protected void initViews() {
        // Posts CloseEvent(9, true) on the default bus each time this page binds its views, before
        // any result is drawn.
        EventBus.getDefault().post(new CloseEvent(9, true));
        resultIcon = (ImageView) findViewById(AppResources.IdRes2.iv_result);
        resultTitle = (TextView) findViewById(AppResources.IdRes2.tv_result);
        hintView = (TextView) findViewById(AppResources.IdRes2.tv_hint);
        subHintView = (TextView) findViewById(AppResources.IdRes2.tv_hint_1);
        amountView = (TextView) findViewById(AppResources.IdRes2.tv_amount);
        checkButton = (TextView) findViewById(AppResources.IdRes2.bm_tv_check);
        tryButton = (TextView) findViewById(AppResources.IdRes2.bm_tv_try);
    }

    @Override
    protected void initData2() {
        // The launching intent must carry extras. A missing "resultType" key reads as 0 through
        // Bundle.getInt's default, which selects the settlement-success layout. The value is final
        // so the click listeners below can capture it.
        final int resultType = getIntent().getExtras().getInt("resultType"); //0提前结清成功 1提前结清失败 2分期成功 3还款成功 4 还款处理中 5还款失败

        switch (resultType) {
            case 0://提前结清成功
                mTitleView.getTextView().setText("提前结清结果");
                resultIcon.setImageResource(AppResources.DrawableRes2.finance_common_icon_success);
                resultTitle.setText("申请提前结清成功");
                hintView.setText("您的剩余待还金额将计入下期账单，请注意按时还款");
                break;
            case 1://提前结清失败
                mTitleView.getTextView().setText("提前结清结果");
                resultIcon.setImageResource(AppResources.DrawableRes2.finance_common_icon_fail);
                resultTitle.setText("申请提前结清失败");
                // On settlement failure the hint line is hidden instead of being given text.
                hintView.setVisibility(View.GONE);
                break;
            case 2://分期成功
                mTitleView.getTextView().setText("账单分期结果");
                resultIcon.setImageResource(AppResources.DrawableRes2.finance_common_icon_success);
                // This container holding the three detail lines is made visible only in the
                // installment case.
                findViewById(AppResources.IdRes2.ll_repay_result).setVisibility(View.VISIBLE);
                resultTitle.setText("恭喜您成功申请账单分期");
                TextView tv1 = (TextView) findViewById(AppResources.IdRes2.tv_result_1);
                tv1.setText("分期金额：" + StringUtils.format(getIntent().getExtras().getString("installmentAmount")) + "元");
                TextView tv2 = (TextView) findViewById(AppResources.IdRes2.tv_result_2);
                // The term is read as an int, so a term of 6 is shown as "分期期数：6期", and a missing
                // key shows 0.
                tv2.setText("分期期数：" + getIntent().getExtras().getInt("term") + "期");
                TextView tv3 = (TextView) findViewById(AppResources.IdRes2.tv_result_3);
                tv3.setText("首期账单日：" + StringUtils.format(getIntent().getExtras().getString("firstBillDate")));
                break;
            case 3: //还款成功
                mTitleView.getTextView().setText("还款结果");
                resultTitle.setText(AppResources.StringRes2.bm_repayment_successfully);
                hintView.setVisibility(View.VISIBLE);
                subHintView.setVisibility(View.VISIBLE);
                final String balance = getIntent().getExtras().getString("balance");
                hintView.setText("已收到您的还款，并已为您恢复额度");
                amountView.setVisibility(View.VISIBLE);
                // Here repayAmount passes through MoneyFormatter, while cases 4 and 5 append the
                // raw extra string with "元".
                amountView.setText(MoneyFormatter.format(getIntent().getExtras().getString("repayAmount")) + "元");
                // Without a balance extra, subHintView is still visible but keeps whatever text
                // the layout gives it.
                if(!TextUtils.isEmpty(balance)) {
                    subHintView.setText("本期剩余应还" + balance + "元");
                }
                resultIcon.setImageResource(AppResources.DrawableRes2.finance_common_icon_success);
                break;
            case 4: //还款处理中
                mTitleView.getTextView().setText("还款结果");
                resultTitle.setText(AppResources.StringRes2.bm_repayment_handling);
                hintView.setVisibility(View.VISIBLE);
                amountView.setText(getIntent().getExtras().getString("repayAmount") + "元");
                hintView.setText(AppResources.StringRes2.bm_repayment_tips_for_processing);
                resultIcon.setImageResource(AppResources.DrawableRes2.finance_common_icon_wait);
                break;
            case 5: //还款失败
                mTitleView.getTextView().setText("还款结果");
                resultTitle.setText(AppResources.StringRes2.bm_repayment_failed);
                amountView.setText(getIntent().getExtras().getString("repayAmount") + "元");
                hintView.setVisibility(View.VISIBLE);
                hintView.setText("抱歉，请再试一次");
                resultIcon.setImageResource(AppResources.DrawableRes2.finance_common_icon_fail);
            default:
        }

        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Each flow sends a pair of events, one BM_ and one SCP_. A resultType outside 0–5
                // tracks nothing, but the navigation below still runs.
                switch (resultType) {
                    case 0: case 1: //提前结清
                        EventTracker.track(BillEvent.BM_EVENT_SCAN_CHECKBILL_SETTLE);
                        EventTracker.track(BillEvent.SCP_EVENT_SCAN_CHECKBILL_SETTLE);
                        break;
                    case 2: //账单分期
                        EventTracker.track(BillEvent.BM_EVENT_SCAN_CHECKBILL_INSTALLMENT);
                        EventTracker.track(BillEvent.SCP_EVENT_SCAN_CHECKBILL_INSTALLMENT);
                        break;
                    case 3: case 4: case 5: //还款
                        EventTracker.track(BillEvent.BM_EVENT_SCAN_CHECKBILL_PAY);
                        EventTracker.track(BillEvent.SCP_EVENT_SCAN_CHECKBILL_PAY);
                        break;
                }
                // The bill detail page is always opened with billType 9, whatever the result shown
                // here.
                Intent intent = new Intent(getContext(), BfBillDetailActivity.class);
                intent.putExtra("billType", 9);
                startActivity(intent);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The title back arrow repeats onBack's navigation, so it also leads to the bill detail
        // page rather than to the previous screen.
        mTitleView.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                Intent intent = new Intent(getContext(), BfBillDetailActivity.class);
                intent.putExtra("billType", 9);
                startActivity(intent);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        tryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                switch (resultType) {
                    case 0: case 1: //提前结清
                        EventTracker.track(BillEvent.BM_EVENT_SCAN_TRYBILL_SETTLE);
                        EventTracker.track(BillEvent.SCP_EVENT_SCAN_TRYBILL_SETTLE);
                        break;
                    case 2: //账单分期
                        EventTracker.track(BillEvent.BM_EVENT_SCAN_TRYBILL_INSTALLMENT);
                        EventTracker.track(BillEvent.SCP_EVENT_SCAN_TRYBILL_INSTALLMENT);
                        break;
                    case 3: case 4: case 5: //还款
                        EventTracker.track(BillEvent.BM_EVENT_SCAN_TRYBILL_PAY);
                        EventTracker.track(BillEvent.SCP_EVENT_SCAN_TRYBILL_PAY);
                        break;
                }
                // The hybrid URL is built from the bill-list path, opened through UrlRouter, and
                // then this page finishes.
                UrlRouter.open(getActivity(), BillManagerHybridHandler.buildHybridUrl("/page/billmanager/xhyBillList"));
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The system back key is routed to onBack instead of the default finish, so leaving this
        // page always lands on the bill detail page.
        this.onBack();
    }

    @Override
    protected void onBack() {
        // Starts the bill detail page before finishing, so the user never returns to the screen
        // that launched this result page.
        Intent intent = new Intent(getContext(), BfBillDetailActivity.class);
        intent.putExtra("billType", 9);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, so the measured create time includes the base
        // class setup that builds the views and fills the data.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press with the class name, then leaves the handling to the base class.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Each lifecycle callback wraps its super call with a begin and an end instrumentation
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
