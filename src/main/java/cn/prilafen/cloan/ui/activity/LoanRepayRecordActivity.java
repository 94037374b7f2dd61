/*
 * Shows the paged repayment history, calling the repay-record API directly through NetClient.
 * initView only binds views; initData sets up the recycler, adapter and refresh listeners and
 * starts the first load. pageIndex is shared state: refresh resets it to 0, load-more increments
 * it, and loadRecords turns it into start and limit. The response handler uses pageIndex to
 * replace or append rows and to stop the matching spinner. Each request asks for 10 rows, and
 * load-more is disabled once the pages cover totalCount.
 */
package cn.prilafen.cloan.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.net.ApiCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.android.lib.base.ui.refreshLayout.RefreshListenerAdapter;
import cn.prilafen.android.lib.base.ui.refreshLayout.TwinklingRefreshLayout;
import cn.prilafen.cloan.AppResources;
import cn.prilafen.cloan.api.ApiPaths;
import cn.prilafen.cloan.model.beans.PayedDetail;
import cn.prilafen.cloan.model.request.PayedInput;
import cn.prilafen.cloan.model.response.PayedOutput;
import cn.prilafen.cloan.ui.adapter.RepayRecordAdapter;
import cn.prilafen.cloan.ui.commonview.SimpleDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class LoanRepayRecordActivity extends BaseActivity{
    @BindView(AppResources.Id.ll_empty)
    LinearLayout emptyLayout;
    @BindView(AppResources.Id.tr_layout)
    TwinklingRefreshLayout trLayout;
    @BindView(AppResources.Id.rv_record)
    RecyclerView recyclerView;

    private RepayRecordAdapter adapter;
    private int pageIndex;//加载数据页数
    private List<PayedDetail> details;//还款记录数据列表

    @Override
    protected void initContentView() {
        super.initContentView();
    }

    @Override
    protected int getTitleResId() {
        return AppResources.Str.cloan_repayment_record;
    }

    @Override
    protected int getLayoutId() {
        return AppResources.Layout.cloan_activity_repay_record;
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The list is configured here, after initView's ButterKnife.bind has filled recyclerView
        // and trLayout.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new SimpleDividerDecoration(mActivity));
        adapter = new RepayRecordAdapter(mActivity);
        recyclerView.setAdapter(adapter);

        //  设置下拉刷新和加载更多的监听
        trLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                pageIndex = 0;
                loadRecords();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                pageIndex++;
                loadRecords();
            }
        });

        loadRecords();
    }

    private void loadRecords() {
        PayedInput input = new PayedInput();
        // For example, pageIndex 3 requests start 30 and limit 10.
        input.start = pageIndex * 10;
        input.limit = 10;
        NetClient.request(mActivity, ApiPaths.repayRecord, input, new ApiCallback<PayedOutput>() {

            @Override
            public void onSuccess(PayedOutput result, boolean fromCache) {
                PayedOutput output = result;
                // Stops the spinner first, using the pageIndex that issued this request.
                stopRefreshing();
                // A totalCount of 0 or a missing detail list is treated as having no data.
                if(output == null || output.totalCount == 0 || output.detail == null) {
                    showEmptyState();
                } else {
                    // Undoes any earlier empty state, for instance after a failed load followed by
                    // a successful refresh.
                    showContent();

                    if(details == null)
                        details = new ArrayList<>();
                    // Page 0 adopts the server's list object itself, and later pages append into
                    // it, so the adapter keeps receiving that same list.
                    if(pageIndex == 0)
                        details = output.detail;
                    else
                        details.addAll(output.detail);

                    // Example with totalCount 25: pageIndex 1 covers 20 rows, so load-more stays
                    // on; pageIndex 2 covers 30 rows and turns it off.
                    if((pageIndex + 1) * 10 >= output.totalCount) {
                        setLoadMoreEnabled(false);
                    } else {
                        setLoadMoreEnabled(true);
                    }
                    adapter.setItems(details);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(ApiError error) {
                // Errors stop the spinner and then switch to the empty layout.
                stopRefreshing();
                showEmptyState();
            }
        });
    }

    /**
     * Page 0 closes the refresh header and any other page closes the load-more footer, so
     * pageIndex must still hold the value that issued the request.
     */
    protected void stopRefreshing() {
        if(trLayout == null)
            return;
        if(pageIndex == 0)
            trLayout.finishRefreshing();
        else
            trLayout.finishLoadmore();
    }

    protected void setLoadMoreEnabled(boolean enable) {
        if(trLayout == null)
            return;
        trLayout.setEnableLoadmore(enable);
    }

    /**
     * Hides the list and shows the empty layout; it should be called only while the views are
     * bound.
     */
    protected void showEmptyState() {
        trLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContent() {
        trLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }
}
