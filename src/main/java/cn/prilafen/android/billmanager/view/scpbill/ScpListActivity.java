/*
 * Shows one of several bill lists in a recycler view, chosen by the data type the presenter
 * reports. initData2 reads that type, picks the matching load call on the presenter and, for the
 * repay plan, reveals an extra section. When the presenter delivers rows to showList, the same
 * data type picks the adapter through ScpBillAdapterFactory. getDataType must therefore return the
 * same value at load time and at display time, or the rows would be bound by the wrong adapter.
 */
package cn.prilafen.android.billmanager.view.scpbill;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.MVPBaseActivity;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.common.widget.recyclerview.BaseLoadMoreAdapter;
import cn.prilafen.android.billmanager.common.widget.recyclerview.CommonRecyclerView;
import cn.prilafen.android.billmanager.contract.ScpListContracts;
import cn.prilafen.android.billmanager.presenter.ScpBillListPresenter;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

@NBSInstrumented
public class ScpListActivity extends MVPBaseActivity implements ScpListContracts.ScpListView {
    /**
     * This is assigned in initViews; initData2 and showList both use it, so it must be set before
     * either runs.
     */
    CommonRecyclerView recyclerView;

    @Override
    protected Presenter createPresenter() {
        return createListPresenter();
    }

    @Override
    protected int getContentLayout() {
        return AppResources.LayoutRes2.bf_activity_scp_list;
    }

    protected ScpListContracts.ScpListPresenter createListPresenter() {
        return new ScpBillListPresenter(ScpListActivity.this);
    }

    @Override
    protected void initViews() {
        recyclerView = (CommonRecyclerView) findViewById(AppResources.IdRes2.recycler_view);
        // The empty view is inflated with no parent and handed to the recycler view, which shows
        // it while there are no rows.
        recyclerView.setEmptyView(LayoutInflater.from(getContext()).inflate(AppResources.LayoutRes2.bm_view_empty, null));
    }

    @Override
    protected void initData2() {
        // The data type decides which list is loaded
        switch (((ScpListContracts.ScpListPresenter) presenter).getDataType()) {
            // Types 2, 3 and 4 pick the history bills, the installment records and the repay plan
            // in turn.
            case 2:
                mTitleView.getTextView().setText("");
                recyclerView.setEmptyText("");
                ((ScpListContracts.ScpListPresenter) presenter).loadHistoryBillList();
                break;
            case 3:
                mTitleView.getTextView().setText("");
                recyclerView.setEmptyText("");
                ((ScpListContracts.ScpListPresenter) presenter).loadInstallmentRecord();
                break;
            case 4:
                mTitleView.getTextView().setText("");
                recyclerView.setEmptyText("");
                // Only the repay-plan mode reveals this section; in the other modes it keeps the
                // visibility set in the layout.
                findViewById(AppResources.IdRes2.rl_repay_plan).setVisibility(View.VISIBLE);
                ((ScpListContracts.ScpListPresenter) presenter).loadRepayPlan();
                break;
            // Any other data type requests no load, so the recycler view stays on its empty view.
            default:
        }
    }

    @Override
    public void showList(List list) {
        // The factory receives the same data type as initData2 used. A null adapter, for example
        // for an unknown type, leaves the current adapter and the empty view in place.
        BaseLoadMoreAdapter adapter = ScpBillAdapterFactory.createAdapter(((ScpListContracts.ScpListPresenter) presenter).getDataType(), list, ScpListActivity.this.getContext());
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }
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
