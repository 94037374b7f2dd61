/*
 * Shows one month's bill breakdown. The month comes from the intent, and every resume or
 * pull-to-refresh posts it to the bill-detail endpoint. Each response rebuilds a vlayout adapter
 * list: a header row always comes first, then an optional unsettled-balance row, then either the
 * itemised list or an empty-state row. A failed request is handled as a null response, so the
 * header and the empty state still render. The subtitle opens repayment records after logging an
 * analytics event.
 */
package cn.prilafen.cloan.ui.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.net.ApiCallback;
import cn.prilafen.android.lib.base.net.ApiClient;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.cloan.R;
import cn.prilafen.cloan.api.ApiPaths;
import cn.prilafen.cloan.util.AmountUtils;
import cn.prilafen.cloan.utils.BiEventTracker;
import cn.prilafen.cloan.util.CommonUtils;
import cn.prilafen.cloan.util.DialogUtils;
import cn.prilafen.cloan.util.MonthFormatter;
import cn.prilafen.cloan.model.beans.BiEvent;
import cn.prilafen.cloan.model.request.BillDetailInput;
import cn.prilafen.cloan.model.response.BillDetailOutput;
import cn.prilafen.cloan.ui.adapter.BillDetailHeadAdapter;
import cn.prilafen.cloan.ui.adapter.BillUnsettledAdapter;
import cn.prilafen.cloan.ui.adapter.BillDetailListAdapter;
import cn.prilafen.cloan.ui.adapter.BillDetailEmptyAdapter;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import java.util.LinkedList;
import java.util.List;

/**
 * 账单明细页面
 */
public class LoanBillDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title) TextView titleTv;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.swipe_layout) SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Month sent to the server, read from the "bill_detail_month" extra. It is also the header's
     * fallback month when the request fails.
     */
    private String billMonth;

    //delegate adapter
    private DelegateAdapter delegateAdapter;
    //------adapterlist--------
    private List<DelegateAdapter.Adapter> adapterList;
    // --------adapter----------
    private BillDetailHeadAdapter headAdapter;
    private BillDetailListAdapter detailAdapter;
    private BillUnsettledAdapter unsettledAdapter;
    private BillDetailEmptyAdapter emptyAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.cloan_activity_bill_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        // Pull-to-refresh uses the same loader as onResume; showOutput stops the spinner on both
        // success and failure.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadBillDetail();
            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.cloan_app_default_start_color, R.color.cloan_app_default_end_color);

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);

        adapterList = new LinkedList<>();
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(recycledViewPool);
        recycledViewPool.setMaxRecycledViews(0, 20);
        SingleLayoutHelper layoutHelper = new SingleLayoutHelper();

        headAdapter = new BillDetailHeadAdapter(this, layoutHelper);
        adapterList.add(headAdapter);

        delegateAdapter.setAdapters(adapterList);
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the return from the repayment-record screen.
        loadBillDetail();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        billMonth = intent.getStringExtra("bill_detail_month");
    }

    @Override
    protected void postInit() {
        super.postInit();
        showLoading();
    }

    /**
     * 获取明细列表
     */
    private void loadBillDetail() {
        final BillDetailInput billDetailInput = new BillDetailInput();
        billDetailInput.month = this.billMonth;
        ApiClient.request(this, ApiPaths.BILL_DETAIL, billDetailInput, new ApiCallback<BillDetailOutput>() {
            @Override
            public void onSuccess(BillDetailOutput o, boolean isBackGround) {
                // Success and error both go through showOutput; an error passes null, so the same
                // logic builds the empty state.
                showOutput(o);
            }

            @Override
            public void onError(ApiError error) {
                showOutput(null);
            }

            private void showOutput(final BillDetailOutput output) {
                hideLoading();
                swipeRefreshLayout.setRefreshing(false);

                // Applies only to status 0 with a non-empty earliest late month. If that month
                // differs from the statement month shown, a dialog points to the earlier overdue
                // month; if they are equal, no dialog appears.
                if (output != null && output.status == 0 && !CommonUtils.isEmpty(output.earliestLateMonth)) {
                    if (!output.earliestLateMonth.equals(output.stateMentMonth)) {
                        DialogUtils.showLateMonthDialog(context, output.earliestLateMonth, output.earliestLateMonthMsg, false);
                    }
                }
                // Starts from an empty list each time. Only the header is re-added
                // unconditionally; the other sections follow according to the response.
                adapterList.clear();

                headAdapter.billDetail = output;
                // On failure the header falls back to the month from the intent. Otherwise it uses
                // the statement month returned by the server, which may differ from the one
                // requested.
                headAdapter.billMonth = output == null ? billMonth : output.stateMentMonth;
                headAdapter.hasData = true;
                headAdapter.notifyDataSetChanged();
                adapterList.add(headAdapter);

                if (output == null) {
                    // 空数据空状态
                    addEmptyAdapter();
                } else {

                    final String stateMentMonth = output.stateMentMonth;
                    if (titleTv != null && !CommonUtils.isEmpty(stateMentMonth)) {
                        titleTv.setText(getString(R.string.cloan_monthly_bill, String.valueOf(MonthFormatter.getMonth(stateMentMonth))));
                    }

                    // 未结清账单
                    final String outAccountMonth = output.outAccountMonth;
                    // The unsettled row needs all three conditions: a non-empty out-of-account
                    // month, that month differing from the statement month, and a parsed balance
                    // above zero. For example, a different month with a balance of 0 takes the
                    // else branch and removes the row.
                    if (!CommonUtils.isEmpty(outAccountMonth)
                            && !outAccountMonth.equals(output.stateMentMonth)
                            && AmountUtils.parse(output.outAccountBalance) > 0) {

                        // A new unsettled adapter is created and appended when the current
                        // instance is not in the list. Its amount and month are refreshed in
                        // either case.
                        if (!adapterList.contains(unsettledAdapter)) {
                            unsettledAdapter = new BillUnsettledAdapter(LoanBillDetailActivity.this);
                            adapterList.add(unsettledAdapter);
                        }
                        unsettledAdapter.unsettledAmount = output.outAccountBalance;
                        unsettledAdapter.billMonth = outAccountMonth;
                        unsettledAdapter.notifyDataSetChanged();
                    } else {
                        adapterList.remove(unsettledAdapter);
                    }

                    // 空数据空状态
                    if (output.itemTotalCount > 0) {

                        if (!adapterList.contains(detailAdapter)) {
                            // 账单明细列表
                            SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
                            detailAdapter = new BillDetailListAdapter(LoanBillDetailActivity.this, layoutHelper);
                            adapterList.add(detailAdapter);
                        }

                        detailAdapter.setBillDetail(output);
                        adapterList.remove(emptyAdapter);

                    } else {
                        adapterList.remove(detailAdapter);
                        addEmptyAdapter();
                    }
                }

                // Hands the rebuilt list to the DelegateAdapter, which is what changes the
                // sections on screen.
                delegateAdapter.setAdapters(adapterList);

            }
        });
    }

    /**
     * Adds an empty-state section only when the current empty adapter is not already in the list,
     * creating a fresh instance in that case.
     */
    private void addEmptyAdapter() {
        if (!adapterList.contains(emptyAdapter)) {
            // 无数据空状态
            SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
            emptyAdapter = new BillDetailEmptyAdapter(LoanBillDetailActivity.this, layoutHelper);
            adapterList.add(emptyAdapter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    //----------------click-------------------

    @OnClick(R.id.tv_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_subtitle)
    public void repayRecord() {
        // Logs the tap as a BI event before navigating; the event's JSON string is what gets
        // tracked.
        BiEvent etCallAbility = new BiEvent("004", "0001", "003");
        String jsonStr = etCallAbility.toString();
        BiEventTracker.track(jsonStr, "");
        Intent intent = new Intent(context, LoanRepayRecordActivity.class);
        startActivity(intent);
    }


}
