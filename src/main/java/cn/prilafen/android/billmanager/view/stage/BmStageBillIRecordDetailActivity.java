/*
 * Shows the detail of one stage order: it reads the "loanId" and "order_id" extras from the
 * launching Intent, sends a single installmentOrderDetail request and fills a list of stage bills
 * under a summary header. initViews builds the RecyclerView, its adapter and the header around the
 * shared bills list, and initData2 registers for CloseEvent and starts the request. The callback
 * hides the loading indicator and then either binds the response or shows the error message as a
 * toast. The lifecycle overrides only wrap the superclass calls with NBS trace hooks.
 */
package cn.prilafen.android.billmanager.view.stage;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.BillApi;
import cn.prilafen.android.billmanager.common.MVPBaseActivity;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.common.widget.recyclerview.CommonRecyclerAdapter;
import cn.prilafen.android.billmanager.net.RequestSender;
import cn.prilafen.android.billmanager.event.CloseEvent;
import cn.prilafen.android.billmanager.model.bean.stage.StageOrderDetailRequest;
import cn.prilafen.android.billmanager.model.bean.stage.StageOrderDetailResponse;
import cn.prilafen.android.billmanager.view.stage.header.StageBillHeaderView;
import cn.prilafen.android.billmanager.view.stage.viewholder.StageBillDetailItemViewHolder;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;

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
 * Title: 已出账单明细
 */
@NBSInstrumented
public class BmStageBillIRecordDetailActivity extends MVPBaseActivity {

    private RecyclerView recyclerView;

    private StageBillHeaderView summaryHolder;
    private CommonRecyclerAdapter adapter;
    /**
     * The adapter holds this same list object, so bindResponse must clear and refill it in place;
     * assigning a new list would leave the adapter showing the old one.
     */
    private List<StageOrderDetailResponse.StageBill> bills = new ArrayList<>();


    @Override
    protected Presenter createPresenter() {
        // No presenter is used here; the request is sent directly from initData2 through
        // RequestSender.
        return null;
    }

    @Override
    protected void initViews() {
        titleView.setTitle("订单详情");

        recyclerView = (RecyclerView) findViewById(AppResources.IdRes2.bm_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CommonRecyclerAdapter<>(bills, new StageBillDetailItemViewHolder(getContext()));
        adapter.setOnItemClickListenr(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View v, int position) {
                // Tapping a row flips that bill's checked flag and redraws the whole list.
                bills.get(position).setChecked(!bills.get(position).isChecked());
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);

        summaryHolder = new StageBillHeaderView(this);
        // Full width and wrap-content height make the header span the list row instead of
        // shrinking to its content.
        summaryHolder.getRootView().setLayoutParams(new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        adapter.setHeaderView(summaryHolder.getRootView());
    }

    @Subscribe
    public void onEvent(CloseEvent event) {
        // A CloseEvent whose shouldFinish is false is ignored.
        if (event.shouldFinish) {
            finish();
        }
    }

    @Override
    protected int getContentLayout() {
        return AppResources.LayoutRes2.bm_activity_stage_bill_record_detail;
    }

    @Override
    protected void initData2() {
        // Registration happens before the request is sent, so a CloseEvent posted while loading
        // still closes the screen.
        EventBus.getDefault().register(this);

        // These keys match the extras that BmStageMonthBillDetailActivity puts when it opens this
        // screen.
        String loanId = getIntent().getStringExtra("loanId");
        String orderId = getIntent().getStringExtra("order_id");

        // Every showLoading here is matched by a hideLoading in both onSuccess and onError.
        showLoading("");
        RequestSender.send(this, BillApi.installmentOrderDetail, new StageOrderDetailRequest(loanId, orderId), new NetCallback<StageOrderDetailResponse>() {
            @Override
            public void onSuccess(StageOrderDetailResponse data, boolean refresh) {
                handleResponse(data, refresh);
            }

            // This is a helper inside the callback, not a NetCallback override; the refresh flag
            // is not used when binding.
            public void handleResponse(final StageOrderDetailResponse result, boolean refresh) {
                hideLoading();
                bindResponse(result);
            }

            @Override
            public void onError(NetError netError) {
                hideLoading();
                showToast(netError.getErrorMsg());
            }

        });
    }


    private void bindResponse(StageOrderDetailResponse result) {
        bills.clear();
        // Items are appended after the clear, so calling this twice shows only the latest
        // response.
        bills.addAll(result.list);
        // This adapter is the same object as the adapter field.
        recyclerView.getAdapter().notifyDataSetChanged();

        // The header is bound from the same response as the list.
        summaryHolder.bindOrderDetail(result);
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
