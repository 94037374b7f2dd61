/*
 * Shows the unpaid and paid bill periods passed by FmRepayBillActivity as two stacked sections of
 * one RecyclerView. initViews reads the "unpayList", "paidList" and "totalPeriod" extras and gives
 * each list its own RepayBillItemViewHolder and ItemAdapter. It chains the two adapters in a
 * DelegateAdapter under a VirtualLayoutManager, so unpaid rows come first. Nothing is loaded over
 * the network, and the lifecycle overrides only add tracing.
 */
package cn.prilafen.android.financialmarketlib.view.activity.api.view.repay;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;

import cn.prilafen.android.financialmarketlib.AppResources;
import cn.prilafen.android.financialmarketlib.common.SimpleBaseActivity;
import cn.prilafen.android.financialmarketlib.common.widget.adapter.ItemAdapter;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiRepayDetailResponse;
import cn.prilafen.android.financialmarketlib.view.activity.api.viewholder.RepayBillItemViewHolder;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 还款账单列表
 */
@NBSInstrumented
public class FmRepayBillListActivity extends SimpleBaseActivity {
    private RecyclerView recyclerView;
    private DelegateAdapter delegateAdapter;

    @Override
    protected int getContentLayout() {
        return AppResources.Layout.activity_fm_api_loan_repay_bill_list;
    }

    @Override
    protected void initViews() {
        setPageTitle("还款账单");
        recyclerView = (RecyclerView) findViewById(AppResources.Id.recyclerView);
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        delegateAdapter = new DelegateAdapter(layoutManager);

        List<ApiRepayDetailResponse.RepayBillItem> unpaidBillList = new ArrayList<>();
        List<ApiRepayDetailResponse.RepayBillItem> paidBillList = new ArrayList<>();
        // Defaults to 0 when the extra is absent; both sections receive the same value.
        int totalPeriod = getIntent().getIntExtra("totalPeriod", 0);
        // The serialized lists are copied into new ArrayLists; FmRepayBillActivity always puts
        // both extras as non-null lists.
        unpaidBillList.addAll((List<ApiRepayDetailResponse.RepayBillItem>) getIntent().getSerializableExtra("unpayList"));
        paidBillList.addAll((List<ApiRepayDetailResponse.RepayBillItem>) getIntent().getSerializableExtra("paidList"));

        // The same holder class is created with 0 for the unpaid section and 1 for the paid
        // section.
        RepayBillItemViewHolder unpaidItem = new RepayBillItemViewHolder(this, 0, totalPeriod);
        ItemAdapter unpaidView = new ItemAdapter<>(unpaidBillList, unpaidItem, 0);
        RepayBillItemViewHolder paidItem = new RepayBillItemViewHolder(this, 1, totalPeriod);
        ItemAdapter paidView = new ItemAdapter<>(paidBillList, paidItem, 0);

        // Adding order sets display order, so the unpaid rows appear above the paid rows.
        delegateAdapter.addAdapter(unpaidView);
        delegateAdapter.addAdapter(paidView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(delegateAdapter);

        // The adapters are refreshed after the RecyclerView is attached, so rows bind from the
        // copied lists.
        unpaidView.notifyDataSetChanged();
        paidView.notifyDataSetChanged();
    }

    @Override
    protected void loadData() {

    }

    /**
     * This and the lifecycle overrides below only wrap the super calls with tracing
     * instrumentation.
     */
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
