/*
 * Shows a paged loan-record list for one status passed in the arguments. Loading is lazy:
 * tryLoadData acts only when the view exists and the page is visible to the user. The first load
 * starts a refresh, which resets to page 1 and asks the presenter for that page. The
 * LoanRecordView methods below then update the page, loading, end-of-list and cached-list state.
 * The fragment also listens on EventBus: a repay event triggers a refresh on the next resume, and
 * a LoanRecord event (status 0 only) fetches loan stage details and opens one of two activities.
 * The list and its flags are saved and restored across state loss.
 */
package cn.prilafen.tqh.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.ui.refreshLayout.TwinklingRefreshLayout;
import cn.prilafen.android.lib.base.ui.refreshLayout.bottom.BallPulseView;
import cn.prilafen.android.lib.base.ui.refreshLayout.RefreshListener;
import cn.prilafen.android.lib.base.view.ErrorView;
import cn.prilafen.tqh.api.ApiPath;
import cn.prilafen.tqh.TqhResources;
import cn.prilafen.tqh.presenter.LoanRecordPresenter;
import cn.prilafen.tqh.model.beans.LoanRecord;
import cn.prilafen.tqh.model.beans.RepayRecordEvent;
import cn.prilafen.tqh.model.request.LoanStageInput;
import cn.prilafen.tqh.model.response.LoanRecordOutput;
import cn.prilafen.tqh.model.response.LoanStageOutput;
import cn.prilafen.tqh.ui.activity.TqhBillInstallActivity;
import cn.prilafen.tqh.ui.activity.TqhLoanStageActivity;
import cn.prilafen.tqh.ui.adapter.LoanRecordAdapter;
import cn.prilafen.tqh.ui.commonview.ErrorPageView;
import cn.prilafen.tqh.ui.view.LoanRecordView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用款记录Fragment
 *
 */
@NBSInstrumented
public class LoanRecordFragment extends BaseFragment implements LoanRecordView {
    //刚开始是否已经开始加载
    private boolean loadedOnce = false;
    //内容视图是否已经创建完成
    private boolean viewCreated;
    //改fragment是否对用户可见
    private boolean isVisibleToUser;
    //数据加载是否到底
    private boolean loadOver = false;
    private RecyclerView recyclerView;
    //下拉刷新
    private TwinklingRefreshLayout refreshLayout;
    private LoanRecordAdapter adapter;
    //当前请求的页码
    private int page = 1;

    /**
     * The record status this list shows. It is read from the arguments, sent with every page
     * request, and compared against saved state before that state is restored.
     */
    private int status;
    //加载中标志
    private boolean loading;

    private int errorCode;

    //等待刷新用款记录事件
    private RepayRecordEvent pendingRepayEvent;

    /**
     * All pages loaded so far, in order. This is the list saved in onSaveInstanceState and rebound
     * to the adapter when the page becomes visible again.
     */
    public ArrayList<LoanRecord> loanRecords = new ArrayList<>();
    private ErrorPageView errorPageView;
    private boolean noData=false;

    //缓存数据的key
    static final String PARAM_CACHE_DATA = "param_cache_data";
    /**
     * Bundle keys, used both for the newInstance arguments and for saved instance state.
     */
    static final String PARAM_STATUS = "param_status";
    static final String PARAM_ONCE_LOADED = "param_once_loaded";
    static final String PARAM_OVER = "param_over";

    private LoanRecordPresenter presenter;

    /**
     * Status travels in the arguments so it survives fragment recreation. onCreate reads it back.
     */
    public static LoanRecordFragment newInstance(int status) {
        LoanRecordFragment fragment = new LoanRecordFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM_STATUS, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events also arrive while the view is
        // destroyed or the page is hidden.
        EventBus.getDefault().register(this);

        Bundle args = getArguments();
        if (args != null) {
            // Without arguments, status keeps its default of 0.
            status = args.getInt(PARAM_STATUS);
        }
    }

    @Override
    protected int getLayoutId() {
        return TqhResources.Layouts.tqh_fragment_loan_record;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(TqhResources.Ids.rv_loan_record);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LoanRecordAdapter(getContext());
        recyclerView.setAdapter(adapter);
        refreshLayout = (TwinklingRefreshLayout) view.findViewById(TqhResources.Ids.refresh_layout);
        //设置加载跟多View（显示"正在加载......"样式）
        BallPulseView bottomView = new BallPulseView(getContext());
        refreshLayout.setBottomView(bottomView);

        /**
         * 设置刷新事件的监听
         */
        refreshLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);

                //重置刷新页为第1页
                if (!loading) {
                    // A pull refresh resets paging and clears the cache. Load-more stays off until
                    // showProgress for page 1 turns it back on. While a request is in flight
                    // (loading), the refresh is ignored.
                    page = 1;
                    loadOver = false;
                    noData=false;
                    loanRecords.clear();
                    LoanRecordFragment.this.refreshLayout.setEnableLoadmore(false);
                    requestPage(false);
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                if (!loading) {
                    // The page is advanced before the request. If it fails, showExceptionView
                    // steps it back: for example, a failed page 3 returns to 2, so the next
                    // load-more asks for 3 again.
                    page++;
                    requestPage(false);
                }
            }

        });
        errorPageView= (ErrorPageView) view.findViewById(TqhResources.Ids.layout_network_error);
        errorPageView.setOnRefreshListener(new ErrorView.OnRefreshListener() {
            @Override
            public void onRefreshBtnClick() {
                //重置刷新页为第1页
                page = 1;
                loadOver = false;
                noData = false;
                loanRecords.clear();
                refreshLayout.setEnableLoadmore(false);
                // Unlike pull refresh, this shows the progress dialog, since the list is hidden
                // behind the error page. It does not check loading.
                requestPage(true);
            }
        });
        // Set before restore so the tryLoadData call at the end of this method can proceed.
        viewCreated = true;

        //恢复数据
        if (savedInstanceState != null) {
            // MIN_VALUE is the default, so a bundle without a saved status never matches, and
            // saved data is only reused for the same status.
            int statusOnSave = savedInstanceState.getInt(PARAM_STATUS, Integer.MIN_VALUE);
            if (status == statusOnSave) {
                loadedOnce = savedInstanceState.getBoolean(PARAM_ONCE_LOADED);
                loadOver = savedInstanceState.getBoolean(PARAM_OVER);
                ArrayList<LoanRecord> parcelableArrayList = savedInstanceState.getParcelableArrayList(PARAM_CACHE_DATA);
                // An empty or missing saved list leaves the current cache untouched.
                if (parcelableArrayList != null && !parcelableArrayList.isEmpty()) {
                    loanRecords.clear();
                    loanRecords.addAll(parcelableArrayList);
                }
            }
        }
        // After a restore, loadedOnce is usually true, so updateContent rebinds the cached list
        // instead of refreshing from the network.
        tryLoadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before onViewCreated. In that case tryLoadData does nothing, and the
        // call at the end of onViewCreated does the load later.
        if (getUserVisibleHint()) {
            this.isVisibleToUser = true;
            tryLoadData();
        } else {
            this.isVisibleToUser = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A repay event received while the fragment was in the background is handled here, so the
        // list reloads when the user returns. The event is then cleared so the refresh runs once.
        if (pendingRepayEvent != null) {
            //收到还款记录事件后主动刷新
            refreshLayout.startRefresh();
            pendingRepayEvent = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops tryLoadData from touching views that no longer exist.
        viewCreated = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRepayRecordEvent(RepayRecordEvent event) {
        // Only the latest event is kept; it is acted on in onResume.
        pendingRepayEvent = event;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLoanRecordEvent(LoanRecord record) {
        // Every instance is registered on the bus, so only the status-0 list reacts. Without this
        // check each tab would fetch and open the detail page.
        if (record != null && status == 0) {
            loadLoanStage(record.loanId);
        }
    }

    /**
     * 获取用款详情
     *
     * @param loanId 用款id
     */
    private void loadLoanStage(String loanId) {
        showProgressDialog();
        LoanStageInput loanStageInput = new LoanStageInput();
        loanStageInput.loanId = loanId;
        NetClient.request(getActivity(), ApiPath.LOAN_STAGE, loanStageInput, new NetCallback<LoanStageOutput>() {
            @Override
            public void onSuccess(LoanStageOutput object, boolean fromCache) {
                onStageLoaded(object, fromCache);
            }

            public void onStageLoaded(LoanStageOutput stageOutput, boolean fromCache) {
                dismissProgressDialog();
                if (stageOutput != null) {
                    // Status 2 opens bill installment with only the loan id. Any other status
                    // passes the whole stage output to the stage page.
                    if (stageOutput.status == 2) {
                        //去账单分期
                        startBillInstallActivity(stageOutput.loanId);
                    } else {
                        startLoanStageActivity(stageOutput);
                    }
                }
            }

            @Override
            public void onError(NetError error) {
                dismissProgressDialog();
                if (error != null) {
                    ToastUtils.show(getActivity(), error.getMessage());
                }
            }
        });
    }


    /**
     * 开启用款详情页面
     *
     * @param loanStage 用款详情数据
     */
    private void startLoanStageActivity(LoanStageOutput loanStage) {
        Context context = getActivity();
        // The activity is null if the fragment was detached before the response arrived. In that
        // case nothing is started.
        if (context != null) {
            Intent intent = new Intent(context, TqhLoanStageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("loan_stage", loanStage);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * 开启账单分期页面
     *
     * @param loanId 用款id
     */
    private void startBillInstallActivity(String loanId) {
        Context context = getActivity();
        if (context != null) {
            Intent intent = new Intent(context, TqhBillInstallActivity.class);
            intent.putExtra("loan_id", loanId);
            context.startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    private void tryLoadData() {
        // Both flags are needed: visible without a view has nothing to fill, and a view that is
        // not visible is left for later.
        if (isVisibleToUser && viewCreated) {
            updateContent();
        }
    }

    private void updateContent() {
        // On first entry, the list is shown and a refresh is started. Its listener above then
        // resets to page 1 and issues the request.
        if (!loadedOnce) {//第一次进入默认加载
            loadedOnce = true;
            refreshLayout.setVisibility(View.VISIBLE);
            errorPageView.setVisibility(View.GONE);
            refreshLayout.startRefresh();//主动提醒页面刷新
        } else {
            // On later visits, the cached list is rebound. If the cache is empty, the current
            // views are left as they are.
            if (!loanRecords.isEmpty()) {
                refreshLayout.setVisibility(View.VISIBLE);
                errorPageView.setVisibility(View.GONE);
                adapter.setData(loanRecords);
            }
            // Load-more stays off once the end of the data has been reached.
            refreshLayout.setEnableLoadmore(loadOver ? false : true);
        }
    }

    /**
     * 请求用款记录
     */
    private void requestPage(boolean showProgressDialog) {
        // Set before the presenter call. hideProgress clears it, and the refresh and load-more
        // listeners check it.
        loading = true;
        if (presenter == null) {
            // The presenter is created lazily on the first request and reused for every later
            // page.
            presenter = new LoanRecordPresenter(this);
        }
        if(showProgressDialog){
            showProgressDialog();
        }
        presenter.loadPage(status, page);
    }

    /**
     * 保留数据
     *
     * @param outState 数据Bundle
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(PARAM_STATUS, status);
        // The whole accumulated list is saved, together with status, so onViewCreated can check it
        // matches before reusing it.
        outState.putParcelableArrayList(PARAM_CACHE_DATA, loanRecords);
        outState.putBoolean(PARAM_ONCE_LOADED, loadedOnce);
        outState.putBoolean(PARAM_OVER, loadOver);
    }

    @Override
    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    @Override
    public void showProgress(int currentPage) {
        //初始加载显示
        if (currentPage == 1) {
            if (refreshLayout.getVisibility() != View.VISIBLE) {
                refreshLayout.setVisibility(View.VISIBLE);
            }
            if (errorPageView.getVisibility() != View.GONE) {
                errorPageView.setVisibility(View.GONE);
            }
            refreshLayout.setEnableLoadmore(true);
        }
    }

    @Override
    public void hideProgress(int currentPage) {
        // Ends whichever indicator belongs to the page: the refresh header for page 1, the
        // load-more footer for later pages.
        loading=false;
        dismissProgressDialog();
        if (currentPage == 1) {
            refreshLayout.finishRefreshing();
        } else {
            refreshLayout.finishLoadmore();
        }
    }

    @Override
    public void showNoDataView() {
        // Marks the end of data so a later updateContent keeps load-more off, then swaps the list
        // for the empty-state page.
        noData = true;
        loadOver = true;
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setVisibility(View.GONE);
        errorPageView.setVisibility(View.VISIBLE);
        errorPageView.setNoDataBackground(TqhResources.Drawables.finance_common_icon_no_bill_style_1,
                                          getString(TqhResources.Str.tqh_record_empty), null);
    }

    private void showListView() {
        if (refreshLayout.getVisibility() != View.VISIBLE) {
            refreshLayout.setVisibility(View.VISIBLE);
        }
        if (errorPageView.getVisibility() != View.GONE) {
            errorPageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoMoreDataView(int currentPage) {
                // A later page reached the end: load-more is disabled, and the list stays visible
                // with its current rows.
                loadOver = true;
        refreshLayout.setEnableLoadmore(false);
    }

    @Override
    public void showData(LoanRecordOutput loanRecordOutput, int currentPage) {
        noData = false;
        // Page 1 replaces both the cache and the adapter data; later pages append to both. For
        // example, 10 rows then 10 rows leaves loanRecords at 20, from setData(10) followed by
        // addData(10). The list must be non-null, since addAll would throw on null.
        if (currentPage == 1) {
            showListView();
            loanRecords.clear();
        }
        loanRecords.addAll(loanRecordOutput.list);
        if (currentPage == 1) {
            adapter.setData(loanRecordOutput.list);
        } else {
            adapter.addData(loanRecordOutput.list);
        }
    }

    @Override
    public void showExceptionView(NetError error, int currentPage) {
        errorCode = error.getCode();

        // A failure on the first page replaces the list with an error page chosen by the error
        // code. A failure on a later page keeps the list and steps the page back, never below 1.
        if (currentPage <= 1) {
            refreshLayout.setVisibility(View.GONE);
            errorPageView.setVisibility(View.VISIBLE);
            errorPageView.networkErrorOrNot(error.getCode());
        } else {
            page--;
            if (page < 1) {
                page = 1;
            }
        }
        // The error toast is shown in both cases.
        ToastUtils.showError(getHostActivity(), error);
    }
}
