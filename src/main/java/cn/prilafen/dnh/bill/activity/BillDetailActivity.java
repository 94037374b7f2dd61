/*
 * Shows one month's bill as a stack of sections inside a single RecyclerView, and rebuilds those
 * sections each time the month is loaded from the network. initView sets up the
 * VirtualLayoutManager and DelegateAdapter with only the summary section. getIntentData reads the
 * month and the repay flag. initData starts a load that shows a progress indicator, while
 * pull-to-refresh reloads without one. showSummary then refills delegateAdapters from the response
 * and records billStatus, which decides the tracking event sent by onBack and by the repay click.
 */
package cn.prilafen.dnh.bill.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.dnh.AppResourceIds;
import cn.prilafen.dnh.bill.adapter.ItemsAdapter;
import cn.prilafen.dnh.bill.adapter.PaidAdapter;
import cn.prilafen.dnh.bill.adapter.SummaryAdapter;
import cn.prilafen.dnh.common.config.ApiPaths;
import cn.prilafen.dnh.common.track.BiTracker;
import cn.prilafen.dnh.model.beans.BiEvent;
import cn.prilafen.dnh.model.beans.BillSummary;
import cn.prilafen.dnh.model.request.BillDetailInput;
import cn.prilafen.dnh.ui.activity.DnhMainActivity;
import cn.prilafen.dnh.ui.activity.RepayRequestActivity;
import cn.prilafen.dnh.ui.adapter.LateAdapter;
import cn.prilafen.dnh.util.AmountFormat;
import cn.prilafen.dnh.util.CardNumberFormat;
import cn.prilafen.dnh.util.HomeNavigator;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import java.util.LinkedList;
import java.util.List;

public class BillDetailActivity extends BaseActivity {
    private SwipeRefreshLayout refreshLayout;
    private DelegateAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Ordered list of section adapters given to the DelegateAdapter; its order is the order of
     * sections on screen, and showSummary clears and refills it on every load.
     */
    private List<DelegateAdapter.Adapter> delegateAdapters;

    private SummaryAdapter summaryAdapter;
    private PaidAdapter paidAdapter;
    private ItemsAdapter itemsAdapter;
    private LateAdapter lateAdapter;

    private String billMonth;
    private boolean canRepay;
    private View.OnClickListener repayClickListener;
    /**
     * Status of the last loaded summary, or 0 when the load failed or returned null; onBack and
     * reportRepayClick choose their tracking event from it.
     */
    private int billStatus;

    @Override
    protected int getLayoutId() {
        return AppResourceIds.Layout.dnh_activity_bill_detail;
    }

    @Override
    protected int getTitleResId() {
        return AppResourceIds.StringIds.bill;
    }

    @Override
    protected void initView() {
        super.initView();

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(AppResourceIds.Id.swipe_layout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Passes false so that only the swipe spinner shows; handleSummary stops the
                // spinner whether the request succeeds or fails.
                loadBill(false);
            }
        });
        refreshLayout.setColorSchemeResources(AppResourceIds.ColorIds.credit_app_default_start_color,
                AppResourceIds.ColorIds.credit_app_default_end_color);

        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);

        delegateAdapters = new LinkedList<>();
        adapter = new DelegateAdapter(layoutManager, false);

        recyclerView = (RecyclerView) rootView.findViewById(AppResourceIds.Id.main_view);
        recyclerView.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Raises the pool limit for view type 0 to 20 recycled views, instead of RecyclerView's
        // default cap.
        viewPool.setMaxRecycledViews(0, 20);

        SingleLayoutHelper helper = new SingleLayoutHelper();
        summaryAdapter = new SummaryAdapter(this, helper);
        delegateAdapters.add(summaryAdapter);

        // At first only the summary section is present, so the screen has a header before any data
        // arrives.
        adapter.setAdapters(delegateAdapters);
        recyclerView.setAdapter(adapter);


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();

        billMonth = getIntent().getStringExtra("bill_detail_month");
        canRepay = getIntent().getBooleanExtra("can_repay", false);
    }

    @Override
    protected void initData() {
        super.initData();

        loadBill(true);

        repayClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // canRepay is checked at click time, and clicks do nothing when it is false;
                // otherwise the static DnhMainActivity.creditCardInfo is passed to the repay
                // screen under "CREDIT_CARD_INFO".
                if (canRepay) {
                    reportRepayClick();
                    Intent intent = new Intent(activity, RepayRequestActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("CREDIT_CARD_INFO", DnhMainActivity.creditCardInfo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        };

    }

    /**
     * Requests the detail for billMonth; both onSuccess and onError go through handleSummary, so
     * the UI is rebuilt in either case.
     */
    private void loadBill(boolean withProgress) {
        if (withProgress) {
            showProgress();
        }
        BillDetailInput input = new BillDetailInput();
        input.month = billMonth;
        NetClient.request(this, ApiPaths.BILL_DETAIL, input, new NetCallback<BillSummary>() {
            @Override
            public void onSuccess(BillSummary result, boolean cache) {
                handleSummary(result, cache);
            }

            // Shared end of both callbacks: it hides the progress indicator, stops the refresh
            // spinner and renders the result. An error arrives here as a null summary, which
            // showSummary draws as the empty section.
            public void handleSummary(BillSummary summary, boolean cache) {
                hideProgress();
                refreshLayout.setRefreshing(false);
                showSummary(summary);
            }

            @Override
            public void onError(NetError error) {
                handleSummary(null, false);
            }
        });
    }

    /**
     * Appends the empty/late section unless it is already listed. It then clears the
     * DelegateAdapter and sets the list again so the new section is laid out.
     */
    private void addEmptyAdapter() {
        if (!delegateAdapters.contains(lateAdapter)) {
            SingleLayoutHelper helper = new SingleLayoutHelper();
            lateAdapter = new LateAdapter(this, helper);
            delegateAdapters.add(lateAdapter);
            adapter.clear();
            adapter.setAdapters(delegateAdapters);
        }
    }

    private void showSummary(BillSummary summary) {
        billStatus = summary == null ? 0: summary.status;
        // When the status is 0 and the earliest late month is set and differs from the statement
        // month, the bill of that late month is opened on top (with repay off). This screen still
        // renders the current summary underneath.
        if (summary != null && summary.status == 0 && !CardNumberFormat.isEmpty(summary.earliestLateMonth) && !summary.earliestLateMonth.equals(summary.stateMentMonth)) {
            HomeNavigator.openBill(activity, summary.earliestLateMonth, false);
        }

        // The list is emptied and the summary is re-added first, so the summary stays the top
        // section after every reload.
        delegateAdapters.clear();

        summaryAdapter.setData(summary, canRepay, repayClickListener);
        delegateAdapters.add(summaryAdapter);

        // A null summary gets only the empty section, and addEmptyAdapter hands the list to the
        // DelegateAdapter itself.
        if (summary == null) {
            addEmptyAdapter();

        } else {
            // The paid section appears only when totalPaid parses to more than 0. Because the list
            // was cleared above, the contains check finds nothing here, and a new adapter is built
            // on each load.
            if (AmountFormat.parse(summary.totalPaid) > 0) {
                if (!delegateAdapters.contains(paidAdapter)) {
                    SingleLayoutHelper helper = new SingleLayoutHelper();
                    paidAdapter = new PaidAdapter(this, helper);
                    delegateAdapters.add(paidAdapter);
                }
                paidAdapter.setData(summary);
            } else {
                delegateAdapters.remove(paidAdapter);
            }

            // When the bill has items, the items section is shown. When it has none, the empty
            // section is shown in its place.
            if (summary.itemTotalCount > 0) {
                if (!delegateAdapters.contains(itemsAdapter)) {
                    SingleLayoutHelper helper = new SingleLayoutHelper();
                    itemsAdapter = new ItemsAdapter(this, helper);
                    delegateAdapters.add(itemsAdapter);
                }
                itemsAdapter.setData(summary);
                delegateAdapters.remove(lateAdapter);
            } else {
                delegateAdapters.remove(itemsAdapter);
                addEmptyAdapter();
            }
            // Gives the rebuilt list to the DelegateAdapter so the new set of sections is
            // displayed.
            adapter.setAdapters(delegateAdapters);
        }
    }

    @Override
    protected void onBack() {
        super.onBack();
        // Statuses 1 and 3 each send their own back event. Status 0, status 2 and any other value
        // share the default event.
        switch (billStatus) {
            case 1:
                BiTracker.track(new BiEvent("004", "0003", "004").toString(), "");
                break;
            case 3:
                BiTracker.track(new BiEvent("004", "0002", "004").toString(), "");
                break;
            case 0:
            case 2:
            default:
                BiTracker.track(new BiEvent("004", "0001", "003").toString(), "");
                break;
        }
    }

    private void reportRepayClick() {
        // Status 3 sends its own repay-click event. Every other status, including the 0 used after
        // a failed load, sends the shared one.
        switch (billStatus) {
            case 3:
                BiTracker.track(new BiEvent("004", "0002", "005").toString(), "");
                break;
            case 0:
            case 1:
            case 2:
            default:
                BiTracker.track(new BiEvent("004", "0003", "001").toString(), "");
                break;
        }

    }

}
