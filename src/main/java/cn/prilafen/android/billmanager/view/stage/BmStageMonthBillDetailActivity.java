/*
 * Shows one month's mall bill: the presenter loads it, and showMonthBill fills the title, a header
 * summary, a list of orders and a footer with the paid amount. initViews builds the recycler and
 * adapter first, because the header and footer are attached to that adapter. Tapping an order
 * opens BmStageBillIRecordDetailActivity for that order's ids. The screen also listens for
 * CloseEvent and finishes when shouldFinish is set.
 */
package cn.prilafen.android.billmanager.view.stage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.MVPBaseActivity;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.common.widget.recyclerview.CommonRecyclerAdapter;
import cn.prilafen.android.billmanager.contract.StageMonthContracts;
import cn.prilafen.android.billmanager.event.CloseEvent;
import cn.prilafen.android.billmanager.model.bean.stage.StageMonthBill;
import cn.prilafen.android.billmanager.presenter.StageMonthBillPresenter;
import cn.prilafen.android.billmanager.view.stage.header.StageBillHeaderView;
import cn.prilafen.android.billmanager.view.stage.viewholder.StageMonthBillOrderItemViewHolder;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Title: 月度账单详情
 */
@NBSInstrumented
public class BmStageMonthBillDetailActivity extends MVPBaseActivity implements StageMonthContracts.StageMonthView {

    private RecyclerView recyclerView;
    private CommonRecyclerAdapter adapter;
    private TextView paidAmountView;

    private StageBillHeaderView headerHolder;
    private View footerView;

    /**
     * Shared with the adapter and refilled in place by showMonthBill.
     */
    private List<StageMonthBill.OrderItem> orderItems = new ArrayList<>();


    @Override
    protected Presenter createPresenter() {
        // Delegates to the protected createMonthPresenter, which can be overridden to supply a
        // different presenter.
        return createMonthPresenter();
    }

    protected StageMonthContracts.StageMonthPresenter createMonthPresenter() {
        return new StageMonthBillPresenter(this);
    }

    @Override
    protected int getContentLayout() {
        return AppResources.LayoutRes2.bm_activity_stage_mall_month_bill_detail;
    }

    @Override
    protected void initViews() {
        initTitle();
        // initRecycler must run before initHeader and initFooter, since both call methods on the
        // adapter it creates.
        initRecycler();
        initHeader();
        initFooter();
        initExtras();
    }

    private void initTitle() {
        // This is a placeholder title; showMonthBill replaces it once the data arrives.
        titleView.setTitle("商城账单详情");
    }

    @Override
    protected void initData2() {
        // Registration comes before the load, so a CloseEvent arriving during loading still takes
        // effect.
        EventBus.getDefault().register(this);
        ((StageMonthContracts.StageMonthPresenter) presenter).loadMonthBill();
    }

    @Subscribe
    public void onEvent(CloseEvent event) {
        if (event.shouldFinish) {
            // Finishing here closes this screen when a CloseEvent with shouldFinish arrives;
            // events without it are ignored.
            finish();
        }
    }


    private void initRecycler() {

        recyclerView = (RecyclerView) findViewById(AppResources.IdRes2.bm_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        StageMonthBillOrderItemViewHolder orderItemViewHolder = new StageMonthBillOrderItemViewHolder(getContext());
        adapter = new CommonRecyclerAdapter<>(orderItems, orderItemViewHolder);
        adapter.setOnItemClickListenr(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View v, int position) {
                Intent intent = new Intent(getActivity(), BmStageBillIRecordDetailActivity.class);
                // The "order_id" and "loanId" keys must match the ones
                // BmStageBillIRecordDetailActivity reads from its Intent.
                intent.putExtra("order_id", orderItems.get(position).orderId);
                intent.putExtra("loanId", orderItems.get(position).loanId);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initHeader() {
        headerHolder = new StageBillHeaderView(this);
        // Full width and wrap-content height make the header span the list instead of sizing to
        // its content.
        headerHolder.getRootView().setLayoutParams(new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        adapter.setHeaderView(headerHolder.getRootView());
    }

    private void initFooter() {
        // The footer is inflated without a parent and attached through the adapter, with
        // paidAmountView kept for later updates.
        footerView = LayoutInflater.from(getContext()).inflate(AppResources.LayoutRes2.bm_view_stage_month_bill_footer, null);
        paidAmountView = (TextView) footerView.findViewById(AppResources.IdRes2.bm_tv_paid_amount);
        adapter.setFooterView(footerView);
    }


    private void initExtras() {

    }

    @Override
    public void showMonthBill(StageMonthBill data) {
        // The year and month values are joined directly with no separator, ahead of the fixed
        // suffix.
        titleView.setTitle(data.billYear + data.billMonth + "账单详情");

        orderItems.clear();
        orderItems.addAll(data.list);

        // The header and footer belong to the same adapter, so this one notify also refreshes the
        // rows that sit around them.
        adapter.notifyDataSetChanged();

        headerHolder.bindMonthBill(data);

        // An empty or null totalPaid leaves the paid text unchanged rather than showing a blank or
        // zero amount.
        if (!TextUtils.isEmpty(data.totalPaid)) {
            paidAmountView.setText(MoneyFormatter.format(data.totalPaid));
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, and the create-end mark is recorded after it
        // returns.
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
        // The application state monitor is told the activity started before super.onStart, and the
        // start-end mark is recorded afterwards.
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
