/*
 * Shows the cards the user has hidden and lets each be brought back. initData2 asks the presenter
 * to load them, and the presenter answers through showHiddenBills. That method toggles the empty
 * view and installs a fresh list adapter whose rows report revert taps back to the presenter. The
 * remaining lifecycle overrides only wrap the superclass calls in instrumentation hooks.
 */
package cn.prilafen.android.billmanager.view.overview;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.MVPBaseActivity;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.common.widget.recyclerview.CommonRecyclerAdapter;
import cn.prilafen.android.billmanager.contract.HiddenBillContract;
import cn.prilafen.android.billmanager.presenter.HiddenBillPresenter;
import cn.prilafen.android.billmanager.model.bean.response.HiddenBillResponseBean;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

@NBSInstrumented
public class BmHiddenCardsManagerActivity extends MVPBaseActivity implements HiddenBillContract.View2 {
    private RecyclerView cardsRecycler;
    private View emptyView;

    @Override
    protected Presenter createPresenter() {
        return buildPresenter();
    }

    /**
     * Protected factory that createPresenter delegates to; overriding it supplies a different
     * Presenter2.
     */
    protected HiddenBillContract.Presenter2 buildPresenter() {
        return new HiddenBillPresenter(this);
    }

    @Override
    protected int getTitleResId() {
        return AppResources.StringRes2.bm_title_manager_hidden_cars;
    }

    @Override
    protected void initViews() {
        cardsRecycler = (RecyclerView) findViewById(AppResources.IdRes2.bm_rv_hidden_cards);
        emptyView = findViewById(AppResources.IdRes2.bm_ll_empty);
    }

    @Override
    protected void initData2() {
        ((HiddenBillContract.Presenter2) presenter).loadHiddenBills();
    }

    @Override
    protected int getContentLayout() {
        return AppResources.LayoutRes2.bm_activity_hidden_cards_manager;
    }

    /**
     * Each call replaces the layout manager and the adapter, so the whole list is redrawn from the
     * given bills. A call with three bills hides the empty view and shows three rows; a call with
     * an empty list shows the empty view instead.
     */
    @Override
    public void showHiddenBills(List<HiddenBillResponseBean> bills) {
        if (bills != null && !bills.isEmpty()) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        cardsRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The listener must be set before the holder goes into the adapter, because getInstance
        // copies it into each row holder it creates.
        ManagerHiddenCardViewHolder holder = new ManagerHiddenCardViewHolder(getContext());
        // A revert tap on any row passes that row's bill to the presenter's hideBill.
        holder.setListener(new ManagerHiddenCardViewHolder.OnRevertListener() {
            @Override
            public void onRevert(HiddenBillResponseBean bill) {
                ((HiddenBillContract.Presenter2) presenter).hideBill(bill);
            }
        });
        cardsRecycler.setAdapter(new CommonRecyclerAdapter<>(bills, holder));
    }

    @Override
    protected void onCreate(Bundle bundle) {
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
