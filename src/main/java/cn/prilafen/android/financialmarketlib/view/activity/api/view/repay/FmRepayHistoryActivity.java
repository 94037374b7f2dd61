/*
 * Lists the user's repayment history in a vertical RecyclerView with an empty-state view.
 * initViews binds an adapter to the records list, and initData asks the RepayRecordContract
 * presenter for the records. The presenter calls back showRepayRecords, which refills that same
 * list and toggles the empty view, while the lifecycle overrides only add NBS tracing around the
 * superclass calls.
 */
package cn.prilafen.android.financialmarketlib.view.activity.api.view.repay;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.prilafen.android.financialmarketlib.AppResources;
import cn.prilafen.android.financialmarketlib.contract.RepayRecordContract;
import cn.prilafen.android.financialmarketlib.common.FmBaseActivity;
import cn.prilafen.android.financialmarketlib.common.BasePresenter2;
import cn.prilafen.android.financialmarketlib.common.widget.adapter.ListAdapter3;
import cn.prilafen.android.financialmarketlib.presenter.RepayHistoryPresenter;
import cn.prilafen.android.financialmarketlib.model.bean.response.RepayRecordResponse;
import cn.prilafen.android.financialmarketlib.view.activity.api.viewholder.RepayRecordViewHolder;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class FmRepayHistoryActivity extends FmBaseActivity implements RepayRecordContract.View2 {

    private RecyclerView recyclerView;
    private LinearLayout emptyView;
    private ListAdapter3 adapter;
    /**
     * The one list handed to the adapter; showRepayRecords changes it in place and then notifies
     * the adapter.
     */
    private List<RepayRecordResponse> records = new ArrayList<>();

    /**
     * Delegates to createRepayRecordPresenter so a subclass can supply another presenter; initData
     * casts mPresenter to RepayRecordContract.Presenter.
     */
    @Override
    protected BasePresenter2 createPresenter() {
        return createRepayRecordPresenter();
    }

    protected RepayRecordContract.Presenter createRepayRecordPresenter() {
        return new RepayHistoryPresenter(this);
    }

    @Override
    protected int getContentLayout() {
        return AppResources.Layout.activity_fm_api_loan_repay_record;
    }

    @Override
    protected void initViews() {
        setPageTitle("还款历史");
        recyclerView = (RecyclerView) findViewById(AppResources.Id.recyclerView);
        emptyView = (LinearLayout) findViewById(AppResources.Id.empty_view);
        // The adapter is built over the records list with a single RepayRecordViewHolder instance.
        adapter = new ListAdapter3<>(records, new RepayRecordViewHolder(getContext()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Results come back through showRepayRecords.
     */
    @Override
    protected void initData() {
        ((RepayRecordContract.Presenter) mPresenter).loadRepayRecords();
    }

    /**
     * Replaces the shown records, treating a null response as empty; the empty view is hidden
     * first and shown again only when no records remain, so a null or zero-item response shows it
     * and three items hide it.
     */
    @Override
    public void showRepayRecords(List<RepayRecordResponse> response) {
        records.clear();
        if (response != null) {
            records.addAll(response);
        }
        adapter.notifyDataSetChanged();

        emptyView.setVisibility(View.GONE);
        if (records.size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This and the remaining lifecycle overrides only bracket the superclass call with NBS tracing
     * calls.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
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
