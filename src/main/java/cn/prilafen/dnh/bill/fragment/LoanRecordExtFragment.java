/*
 * Shows one status's loan records as a paged, always-expanded list with pull-to-refresh and
 * load-more. Loading starts lazily, only once the view exists and the page is visible to the user.
 * The presenter fetches pages of 20 by offset and answers through the LoanRecordView callbacks
 * (showContent, showRecords, showEmpty, showError, disableLoadMore, finishLoading), which keep the
 * cached records, paging flags and visible page in step. The cache and flags survive in the saved
 * state. An EventBus repayment event forces a refresh the next time the fragment resumes.
 */
package cn.prilafen.dnh.bill.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ExpandableListView;

import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.android.lib.base.ui.refreshLayout.RefreshListenerAdapter;
import cn.prilafen.android.lib.base.ui.refreshLayout.TwinklingRefreshLayout;
import cn.prilafen.android.lib.base.ui.refreshLayout.bottom.BallPulseView;
import cn.prilafen.dnh.R;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.dnh.bill.activity.BillInstallActivity;
import cn.prilafen.dnh.bill.activity.LoanStageActivity;
import cn.prilafen.dnh.bill.presenter.LoanRecordPresenter;
import cn.prilafen.dnh.bill.view.LoanRecordView;
import cn.prilafen.dnh.common.track.BiTracker;
import cn.prilafen.dnh.common.view.ErrorPageView;
import cn.prilafen.dnh.model.beans.BiEvent;
import cn.prilafen.dnh.model.beans.RepayRecordEvent;
import cn.prilafen.dnh.model.response.LoanRecord;
import cn.prilafen.dnh.model.response.RepayPlanBill;
import cn.prilafen.dnh.ui.adapter.LoanRecordAdapter;
import cn.prilafen.dnh.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoanRecordExtFragment extends BaseFragment implements LoanRecordView {

    /**
     * Read from the arguments. It is sent with every query and must match the saved status before
     * saved state is restored.
     */
    private int status;
    private LoanRecordPresenter presenter;
    /**
     * updateView does nothing unless both this and visibleToUser are true. The visibility hint can
     * arrive before or after the view is created.
     */
    private boolean viewCreated;
    private boolean visibleToUser;
    /**
     * Set on the first visible showing, which starts an automatic refresh. Later showings reuse
     * the cache instead of reloading.
     */
    private boolean onceLoaded = false;

    /**
     * True once no further page exists. It controls whether load-more is enabled.
     */
    private boolean over = false;
    /**
     * Start index of the next page, in steps of 20: 0 on refresh, then 20, 40 and so on.
     */
    private int offset = 0;

    //缓存数据
    public ArrayList<LoanRecord> records = new ArrayList<LoanRecord>();

    /**
     * Last error code, shown again if the page is revisited with no cached records.
     */
    private int errorCode;
    private boolean empty = false;
    /**
     * Set in loadRecords and cleared in finishLoading. While it is set, refresh and load-more
     * gestures are ignored so requests don't overlap.
     */
    private boolean loading;

    /**
     * Stored by the event handler and consumed in onResume, so the refresh runs while the view is
     * usable.
     */
    private RepayRecordEvent pendingRepayEvent; //待处理的还款事件

    private ExpandableListView recordList;
    private ErrorPageView errorView;
    private LoanRecordAdapter recordAdapter;

    private TwinklingRefreshLayout refreshLayout;

    public static LoanRecordExtFragment newInstance(int status) {
        LoanRecordExtFragment fragment = new LoanRecordExtFragment();
        Bundle args = new Bundle();
        args.putInt("param_status", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //开启eventbus订阅
        EventBus.getDefault().register(this);

        Bundle args = getArguments();
        if (args != null) {
            status = args.getInt("param_status");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recordList = (ExpandableListView) view.findViewById(R.id.elv_loan_record);
        //去掉分组的箭头指示器
        recordList.setGroupIndicator(null);
        //去掉分割线
        recordList.setDivider(null);

        //分组不可以手动开关
        recordList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so groups can't be collapsed and stay
                // expanded.
                return true;
            }
        });

        recordAdapter = new LoanRecordAdapter(getContext());
        recordAdapter.childClickListener = new LoanRecordAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(int groupPosition, int childPosition) {
                //埋点：账单列表记录点击
                BiTracker.onEvent(new BiEvent("010", "0003", "004").toString(), "");
                // Statuses 1 and 2 open the stage screen with the whole item. Statuses 3 to 5 open
                // the installment screen with the loan id, card logo and name (when bank info
                // exists) and detail type 3. Any other status does nothing.
                RepayPlanBill item = (RepayPlanBill) recordAdapter.getChild(groupPosition, childPosition);
                if (item != null) {
                    Intent intent = new Intent();
                    if (item.status == 1 || item.status == 2) {
                        intent.setClass(getContext(), LoanStageActivity.class);
                        intent.putExtra("loan_stage", item);
                        startActivity(intent);
                    } else if (item.status == 3 || item.status == 4 || item.status == 5) {
                        intent.setClass(getContext(), BillInstallActivity.class);
                        intent.putExtra("loan_id", item.loanId);
                        if (item.bankInfo != null) {
                            intent.putExtra("bank_icon", item.bankInfo.cardLogo);
                            intent.putExtra("card_name", item.bankInfo.cardName);
                        }
                        intent.putExtra("detail_type", 3);
                        startActivity(intent);
                    }
                }
            }
        };
        recordList.setAdapter(recordAdapter);

        // Groups start collapsed and clicks can't open them, so this runs again after every data
        // change.
        expandAllGroups();

        // 下拉刷新，上啦加载
        refreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.refresh_layout);

        //加载更多
        final BallPulseView bottomView = new BallPulseView(getContext());
        refreshLayout.setBottomView(bottomView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout layout) {
                super.onRefresh(layout);
                // Resets paging and clears the cache. Load-more stays off until showContent
                // re-enables it after the first page arrives.
                if (!loading) {
                    offset = 0;
                    over = false;

                    empty = false;
                    records.clear();
                    refreshLayout.setEnableLoadmore(false);

                    loadRecords(false);
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout layout) {
                super.onLoadMore(layout);
                if (!loading) {
                    // Advances the offset before the request. showError moves it back if this page
                    // fails.
                    offset += 20;
                    loadRecords(false);
                }
            }
        });

        errorView = (ErrorPageView) view.findViewById(R.id.layout_network_error);
        errorView.setOnRefreshBtnClickListener(new ErrorPageView.ErrorPageListener() {
            @Override
            public void onRefreshBtnClick() {
                // Same reset as pull-to-refresh, but it shows a loading indicator instead of the
                // refresh header.
                offset = 0;
                over = false;
                //重新开始
                empty = false;

                records.clear();
                //不让加载更多
                refreshLayout.setEnableLoadmore(false);
                loadRecords(true);
            }
        });
        viewCreated = true;
        if (savedInstanceState != null) {
            // A bundle without the key yields Integer.MIN_VALUE, so state saved for another status
            // is ignored. An empty saved cache leaves the records untouched.
            if (status == savedInstanceState.getInt("param_status", Integer.MIN_VALUE)) {
                onceLoaded = savedInstanceState.getBoolean("param_once_loaded");
                over = savedInstanceState.getBoolean("param_over");
                offset = savedInstanceState.getInt("param_offset");

                ArrayList<LoanRecord> cacheRecords = savedInstanceState.getParcelableArrayList("param_cache_data");
                if (cacheRecords != null && !cacheRecords.isEmpty()) {
                    records.clear();
                    records.addAll(cacheRecords);
                }
            }
        }
        // Covers the case where the visibility hint arrived before the view existed.
        updateView();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.dnh_fragment_loan_record_ext;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Called by the pager when the page becomes current or hidden. updateView itself waits
        // until the view exists.
        if (getUserVisibleHint()) {
            visibleToUser = true;
            updateView();
        } else {
            visibleToUser = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingRepayEvent != null) {
            // startRefresh fires onRefresh, which reloads from offset 0.
            refreshLayout.startRefresh();
            pendingRepayEvent = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops later visibility hints from touching views that no longer exist.
        viewCreated = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Delivered on the main thread. It only records the event; onResume acts on it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRepayRecordEvent(RepayRecordEvent event) {
        pendingRepayEvent = event;
    }

    // 请求当前偏移位置的一页记录
    private void loadRecords(boolean showLoading) {
        loading = true;
        // The presenter is created on first use. Its callbacks arrive through this fragment's
        // LoanRecordView methods.
        if (presenter == null) {
            presenter = new LoanRecordPresenter(this);
        }
        if (showLoading) {
            showLoading(R.string.loading);
        }
        presenter.queryLoanRecords(status, offset);
    }

    /**
     * On the first visible showing it starts a refresh. Later it redraws from the cached records,
     * or from the stored empty flag and error code when the cache is empty, and sets load-more
     * from over.
     */
    private void updateView() {
        if (visibleToUser && viewCreated) {
            if (!onceLoaded) {
                //第一次自动加载数据
                onceLoaded = true;
                refreshLayout.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                refreshLayout.startRefresh();
            } else {
                //非首次加载，直接执行加载缓存或者错误处理
                if (!records.isEmpty()) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    errorView.setVisibility(View.GONE);
                    recordAdapter.setRecords(records);
                    expandAllGroups();
                } else {
                    refreshLayout.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                    if (empty) {
                        errorView.showPage(R.drawable.dnh_icon_no_bill, getString(R.string.record_empty), false);
                    } else {
                        errorView.showErrorCode(errorCode);
                    }
                }
                //加载更多 按钮状态
                refreshLayout.setEnableLoadmore(!over);
            }
        }
    }

    private void expandAllGroups() {
        for (int i = 0; i < recordAdapter.getGroupCount(); i++) {
            recordList.expandGroup(i);
        }
    }

    /**
     * Saves the full record cache and paging state. onViewCreated restores them only when the
     * status matches.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("param_status", status);
        outState.putParcelableArrayList("param_cache_data", records);
        outState.putBoolean("param_once_loaded", onceLoaded);
        outState.putBoolean("param_over", over);
        outState.putInt("param_offset", offset);
    }

    @Override
    public final FragmentActivity getHostActivity() {
        return getActivity();
    }

    @Override
    public final void showContent(int requestOffset) {
        // Only the first page restores the list and turns load-more back on, since refresh had
        // turned it off.
        if (requestOffset == 0) {
            if (refreshLayout.getVisibility() != View.VISIBLE) {
                refreshLayout.setVisibility(View.VISIBLE);
            }
            if (errorView.getVisibility() != View.GONE) {
                errorView.setVisibility(View.GONE);
            }
            refreshLayout.setEnableLoadmore(true);
        }
    }

    @Override
    public final void finishLoading(int key) {
        // Clearing the flag lets the next gesture start a request. Key 0 ends the refresh header;
        // any other key ends the load-more footer.
        loading = false;
        hideLoading();
        if (key == 0) {
            refreshLayout.finishRefreshing();
        }else{

            refreshLayout.finishLoadmore();
        }
    }

    @Override
    public final void showEmpty() {
        // Setting empty and over lets a later updateView show the empty page again and keep
        // load-more off.
        empty = true;
        over = true;
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        errorView.showPage(R.drawable.dnh_icon_no_bill, getString(R.string.record_empty), false);
    }

    @Override
    public final void disableLoadMore() {
        // Marks the last page so updateView keeps load-more disabled on later showings.
        over = true;
        refreshLayout.setEnableLoadmore(false);
    }

    @Override
    public final void showRecords(List<LoanRecord> records, int key) {
        // The parameter hides the field: this.records is the fragment's cache. Key 0 replaces both
        // the cache and the adapter's data. Any other key appends the page to both and notifies
        // the adapter.
        empty = false;
        if (key == 0) {
            if (refreshLayout.getVisibility() != View.VISIBLE) {
                refreshLayout.setVisibility(View.VISIBLE);
            }
            if (errorView.getVisibility() != View.GONE) {
                errorView.setVisibility(View.GONE);
            }
            this.records.clear();
        }

        this.records.addAll(records);
        if (key == 0) {
            recordAdapter.setRecords(records);
        } else {
            LoanRecordAdapter adapter = recordAdapter;
            if (records != null && !records.isEmpty()) {
                adapter.records.addAll(records);
            }
            adapter.notifyDataSetChanged();
        }

        expandAllGroups();
    }

    @Override
    public final void showError(ApiError error, int key) {
        errorCode = error.restErrorCode;
        // A failed first page replaces the list with the error page. A failed later page rolls the
        // offset back by 20 and clamps it at 0, so with offset 40 the next load-more asks for 40
        // again. Both cases also show a toast.
        if (key <= 0) {
            refreshLayout.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            errorView.showErrorCode(error.restErrorCode);
        } else {
            offset -= 20;
            if (offset < 0) {
                offset = 0;
            }

        }
        ToastUtils.showError(getActivity(), error);

    }
}
