/*
 * Lists the user's repayment records in a pull-to-refresh RecyclerView, loading 20 records per
 * page. Refresh resets the offset to 0 and load-more advances it by 20. loadRecords sends the
 * query through RepayRecordPresenter and ApiClient, and the RepayRecordView callbacks replace or
 * extend adapter.dataList. The loading flag, set in loadRecords and cleared in finishRefresh,
 * keeps the listener from starting a second request while one is pending.
 */
package cn.prilafen.dnh.bill.activity;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.common.util.DensityUtil;
import cn.prilafen.android.lib.base.net.ApiClient;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.android.lib.base.ui.refreshLayout.RefreshListenerAdapter;
import cn.prilafen.android.lib.base.ui.refreshLayout.TwinklingRefreshLayout;
import cn.prilafen.android.lib.base.ui.refreshLayout.bottom.BallPulseView;
import cn.prilafen.dnh.R2;
import cn.prilafen.dnh.bill.presenter.RepayRecordPresenter;

import cn.prilafen.dnh.bill.view.RepayRecordView;
import cn.prilafen.dnh.common.config.ApiUrls;
import cn.prilafen.dnh.common.track.BiTracker;
import cn.prilafen.dnh.common.view.ErrorPageView;
import cn.prilafen.dnh.model.beans.BiEvent;
import cn.prilafen.dnh.model.request.RepayRecordInput;
import cn.prilafen.dnh.model.response.RepayRecord;
import cn.prilafen.dnh.model.response.RepayRecordExtOutput;
import cn.prilafen.dnh.ui.adapter.RepayRecordAdapter;
import cn.prilafen.android.lib.base.toast.ToastUtils;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import java.util.List;

public class DnhRepayRecordActivity extends BaseActivity implements RepayRecordView {
    
    private TwinklingRefreshLayout refreshLayout; // for refreshing, paging
    private ErrorPageView errorPageView; // network and empty error page
    private RecyclerView recordList; // list with virtual layout
    private RepayRecordAdapter adapter; // list adapter
    
    /**
     * Offset of the most recently requested page; it changes in steps of 20 and is stepped back by
     * showError on a failed load-more.
     */
    private int offset = 0;
    /**
     * Set by loadRecords and cleared by finishRefresh; gestures arriving in between load nothing.
     */
    private boolean loading;
    private RepayRecordPresenter presenter;
    
    @Override
    protected final int getTitleResId() {
        return R2.string.dnh_title_repay_recorder;
    }

    @Override
    protected final boolean hasTitle() {
        return true;
    }

    @Override
    protected final void initData() {
        // Loads the first page with a progress dialog instead of the refresh header.
        offset = 0; 
        loadRecords(true);
    }

    @Override
    protected final int getLayoutId() {
        return R2.layout.dnh_activity_repay_record;
    }

    @Override
    protected final void initViews() {
        super.initViews();
        refreshLayout = (TwinklingRefreshLayout) findViewById(R2.id.tr_layout);
        BallPulseView bottomView = new BallPulseView(context);
        refreshLayout.setBottomView(bottomView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public final void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Offset 0 makes showRecords replace the list instead of appending to it.
                if(!loading) {
                    offset = 0;
                    loadRecords(false);
                }
            }

            @Override
            public final void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                if(!loading) {
                    // E.g. going from 0 to 20 requests records 20 to 39.
                    offset += 20;
                    loadRecords(false);
                }
            }
        });
        errorPageView = (ErrorPageView) findViewById(R2.id.layout_network_error);
        errorPageView.setOnRefreshBtnClickListener(new ErrorPageView.ErrorPageListener() {
            @Override
            public final void onRefreshClick() { // use the refresh to reload the data
                // Going through startRefresh reaches onRefresh, which resets the offset to 0 and
                // respects the loading flag.
                refreshLayout.startRefresh();
            }
        });
        recordList = (RecyclerView) findViewById(R2.id.rv_record);
        // set layout manager
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(context);
        recordList.setLayoutManager(layoutManager);
        // register the record adapter with the delegate adapter
        final DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        // spacing around the record items
        int interval = DensityUtil.dp2px(context, 12.0F);
        final LinearLayoutHelper lineHelper = new LinearLayoutHelper();
        // Margins are 12dp on the left and right, none on top and 9dp at the bottom.
        lineHelper.setMargin(interval, 0, interval, DensityUtil.dp2px(context, 9.0F));
        adapter = new RepayRecordAdapter(context, lineHelper);
        delegateAdapter.addAdapter(adapter);
        recordList.setAdapter(delegateAdapter);

        // first load with the refresh
        refreshLayout.post(new Runnable() {
            @Override
            public final void run() {
                refreshLayout.startRefresh();
            }
        });
    }

    private void loadRecords(boolean showProgress) {
        if(showProgress) {
            showProgressDialog();
        }
        loading = true;

        if(presenter == null) {
            presenter = new RepayRecordPresenter(this);
        }
        // Captured so the callback reports the page this request asked for, which decides between
        // replacing and appending.
        int pageOffset = offset;
        RepayRecordInput input = new RepayRecordInput();
        input.limit = 20;
        input.offset = pageOffset;
        // For offset 0 this shows the list, hides the error page and turns load-more back on.
        presenter.view.showContent(pageOffset);
        ApiClient.request(presenter.view.getActivity(), ApiUrls.QUERY_REPAY_RECORD, input,
                presenter.callback(pageOffset));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BiEvent event = new BiEvent("", "", "");
        BiTracker.track(event.toString(), "");
    }

    @Override
    public final FragmentActivity getActivity() {
        return this;
    }


    @Override
    public final void showContent(int offset) {
        if(offset == 0) { // refresh
            if(refreshLayout.getVisibility() != View.VISIBLE) {
                refreshLayout.setVisibility(View.VISIBLE);
            }
            if(errorPageView.getVisibility() != View.GONE) {
                errorPageView.setVisibility(View.GONE);
            }
            refreshLayout.setEnableLoadmore(true);
        }
    }

    @Override
    public final void finishRefresh(int offset) {
        loading = false;
        dismissProgressDialog();
        // The offset picks whether the refresh header or the load-more footer stops.
        if(offset == 0) { // refresh
            refreshLayout.finishRefreshing();
        } else {
            refreshLayout.finishLoadmore();
        }
    }

    @Override
    public final void showEmptyView() {
        showContentView();
        // Load-more stays off until the next refresh re-enables it in showContent.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setVisibility(View.GONE);
        errorPageView.setVisibility(View.VISIBLE);
        errorPageView.showPage(R2.drawable.dnh_icon_no_bill, getString(R2.string.record_empty), false);
    }

    @Override
    public final void disableLoadMore() {
        refreshLayout.setEnableLoadmore(false);
    }

    @Override
    public final void showRecords(RepayRecordExtOutput result, int offset) {
        if(refreshLayout.getVisibility() != View.VISIBLE) {
            refreshLayout.setVisibility(View.VISIBLE);
        }
        if(errorPageView.getVisibility() != View.GONE) {
            errorPageView.setVisibility(View.GONE);
        }
        if(offset == 0) { // refresh
            showContentView();
            List<RepayRecord> rows = result.rows;
            // A refresh clears the records first, so an empty or missing rows list leaves the list
            // blank.
            adapter.dataList.clear();
            if(rows != null && !rows.isEmpty()) {
                adapter.dataList.addAll(rows);
            }
            adapter.notifyDataSetChanged();
        } else {
            List<RepayRecord> rows = result.rows;
            // An empty or missing page changes nothing on load-more.
            if(rows != null && !rows.isEmpty()) {
                adapter.dataList.addAll(rows);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void showError(ApiError error, int offset) {
        // A failed load-more at offset 40 returns the offset to 20, so the next attempt asks for
        // 40 again. A refresh failure goes to the base class's error view. Either way the error is
        // shown in a toast while the ErrorPageView stays hidden.
        if (offset <= 0) { // for refresh
            showErrorView(error.restErrorCode);
        } else { // for load more
            this.offset -= 20;
            if(this.offset < 0) {
                this.offset = 0;
            }
        }
        errorPageView.setVisibility(View.GONE);
        ToastUtils.showError(context, error);
    }
}
