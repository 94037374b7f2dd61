/*
 * Shows an order list screen with a fixed title and a right-hand text button that opens the
 * repayment history screen. The list itself is a fragment placed in the fl_fragment container. The
 * lifecycle and key overrides only wrap the superclass calls with performance-instrumentation
 * hooks and do not change behaviour.
 */
package cn.prilafen.android.financialmarketlib.view.activity.api.view.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import cn.prilafen.android.financialmarketlib.AppResources;
import cn.prilafen.android.financialmarketlib.common.BasePresenter2;
import cn.prilafen.android.financialmarketlib.common.FmBaseActivity;
import cn.prilafen.android.financialmarketlib.view.activity.api.view.repay.FmRepayHistoryActivity;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class FmLoanTabOrderNewListActivity extends FmBaseActivity {

    @Override
    protected BasePresenter2 createPresenter() {
        // No presenter is built here; the list content comes from the fragment added in initView.
        return null;
    }

    @Override
    protected void initView() {
        setPageTitle("订单列表");
        // Each tap starts a fresh repayment history activity without passing any extras or waiting
        // for a result.
        setRightText("还款历史", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(getContext(), FmRepayHistoryActivity.class);
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // A new fragment is created on every call, but it is only attached when the container is
        // empty. A fragment the manager restores after recreation is therefore kept, and no second
        // copy is stacked on top of it.
        FmLoanTabOrderListFragment fragment = new FmLoanTabOrderListFragment();
        if (getSupportFragmentManager().findFragmentById(AppResources.Id.fl_fragment) == null) {
            getSupportFragmentManager().beginTransaction().add(AppResources.Id.fl_fragment, fragment).commit();
        }
    }

    /**
     * Left empty because the activity itself loads nothing.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected int getContentLayout() {
        return AppResources.Layout.fm_activity_order_list_common;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so that the time spent in it falls between the
        // start and end hooks.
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
        // The start and stop hooks report this activity's visibility to the application state
        // monitor by class name.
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
