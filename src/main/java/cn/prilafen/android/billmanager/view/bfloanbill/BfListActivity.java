/*
 * Shows one paged list of bills, chosen by the presenter's bill type and find type, with
 * pull-to-refresh, load-more paging and a bottom pay bar. initData and the refresh listener reset
 * page to 0 and ask the presenter to load. onLoadMore increments page and sets loadingMore, and
 * showBills then either replaces or appends to the shared bills list. The adapter is built once,
 * on the first result. The pay bar and pay button are wired later by showStageBills or
 * showBillHeader, and repay results in showMultiRepay open either a choose screen or a single
 * repay screen.
 */
package cn.prilafen.android.billmanager.view.bfloanbill;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.MVPBaseActivity;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.common.util.StringUtils;
import cn.prilafen.android.billmanager.common.widget.recyclerview.BaseLoadMoreAdapter;
import cn.prilafen.android.billmanager.common.widget.recyclerview.CommonRecyclerView;
import cn.prilafen.android.billmanager.common.widget.recyclerview.decoration.BfRepayRecordDecoration;
import cn.prilafen.android.billmanager.contract.StageBillListContracts;
import cn.prilafen.android.billmanager.event.BillEvent;
import cn.prilafen.android.billmanager.event.CloseEvent;
import cn.prilafen.android.billmanager.event.EventTracker;
import cn.prilafen.android.billmanager.presenter.BillListPresenter;
import cn.prilafen.android.billmanager.model.bean.bfloan.BfBillListResponseBean;
import cn.prilafen.android.billmanager.model.bean.bfloan.BfMultiRepayResponseBean;
import cn.prilafen.android.billmanager.model.bean.stage.StageBillListResponse;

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
 * 各种账单列表
 */
@NBSInstrumented
public class BfListActivity extends MVPBaseActivity implements StageBillListContracts.StageBillListView {
    private CommonRecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private BaseLoadMoreAdapter adapter;
    private RelativeLayout bottomBar;
    private TextView payButton;

    /**
     * Backing list that is handed by reference to the adapter and, for find type 4, to the
     * decoration. It is only changed in place with clear and addAll, never replaced, so both keep
     * seeing the current rows.
     */
    private List bills = new ArrayList();
    /**
     * Zero-based page index. It is set to 0 on the first load and on refresh, and incremented once
     * per load-more request. The view contract exposes it through getPage.
     */
    private int page = 0;
    /**
     * True only while a load-more request is pending. It decides whether showBills appends or
     * replaces, and whether the load-more footer or the refresh spinner is stopped. It is cleared
     * after every result or error.
     */
    private boolean loadingMore;
    /**
     * True when the last page received was full. onLoadMore checks it before requesting another
     * page.
     */
    private boolean hasMoreData;

    @Override
    protected Presenter createPresenter() {
        return createBillPresenter();
    }

    @Override
    protected int getContentLayout() {
        return AppResources.layout.bm_activity_bf_data_list;
    }

    protected StageBillListContracts.StageBillListPresenter createBillPresenter() {
        return new BillListPresenter(this);
    }

    /**
     * EventBus delivers CloseEvent only after initData has registered this activity. Any event
     * with shouldFinish set closes the screen.
     */
    @Subscribe
    public void onEvent(CloseEvent event) {
        if (event.shouldFinish) {
            finish();
        }
    }

    @Override
    protected void initData() {
        // The loading indicator goes up before the first request. page is reset so that this first
        // fetch is page 0 and, with loadingMore false, replaces the list.
        showLoading("");
        page = 0;
        ((StageBillListContracts.StageBillListPresenter) presenter).loadBills();
        EventBus.getDefault().register(this);
    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    protected void initViews() {
        recyclerView = (CommonRecyclerView) findViewById(AppResources.id.recycler_view);
        refreshLayout = (SwipeRefreshLayout) findViewById(AppResources.id.bm_swipe_refresh);
        refreshLayout.setColorSchemeResources(AppResources.color.bm_colorPrimaryDark);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh drops paging: page goes back to 0, and since loadingMore stays false
                // the next showBills clears the list before adding.
                page = 0;
                ((StageBillListContracts.StageBillListPresenter) presenter).loadBills();
            }
        });
        // The empty view's text is set later by the title helpers according to the find type.
        recyclerView.setEmptyView(LayoutInflater.from(getContext()).inflate(AppResources.layout.bm_view_empty, null));
        payButton = (TextView) findViewById(AppResources.id.bm_tv_pay);
        // Runs after recyclerView and payButton are assigned, because the title helpers set empty
        // text on recyclerView and may set text on payButton.
        initBottomBar();
    }

    @Override
    public void showBills(List bills) {
        // Appends on load-more and replaces otherwise. Example: page 0 returns 30 items, then a
        // load-more returns 12, giving 42 rows in total.
        if (loadingMore) {
            this.bills.addAll(bills);
        } else {
            this.bills.clear();
            this.bills.addAll(bills);
        }

        // The first result creates the adapter from the presenter's bill type and find type around
        // this.bills and attaches load-more. Because the adapter holds the same list instance,
        // later results only need notifyDataSetChanged.
        if (adapter == null) {
            adapter = BillAdapterFactory.createAdapter(
                    ((StageBillListContracts.StageBillListPresenter) presenter).getBillType(),
                    ((StageBillListContracts.StageBillListPresenter) presenter).getFindType(),
                    this.bills, getContext());
            recyclerView.setAdapter(adapter);
            adapter.initLoadMore(recyclerView, new BaseLoadMoreAdapter.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Asks for the next page only when the previous page was full. Otherwise it
                    // just switches load-more off, and page stays unchanged.
                    if (hasMoreData) {
                        loadingMore = true;
                        page++;
                        ((StageBillListContracts.StageBillListPresenter) presenter).loadBills();
                    } else {
                        adapter.setEnableLoadmore(hasMoreData);
                    }
                }
            });
            //还款记录列表添加装饰
            if (((StageBillListContracts.StageBillListPresenter) presenter).getFindType() == 4) {
                // The decoration gets the same list instance the adapter uses. It is added only
                // once, because this branch runs only while adapter is null.
                BfRepayRecordDecoration decoration = new BfRepayRecordDecoration(getContext(), this.bills);
                recyclerView.addItemDecoration(decoration);
            }
        } else {
            adapter.notifyDataSetChanged();
        }

        // Stops the progress indicator that started this request: the load-more footer for paging,
        // the swipe spinner for a first load or a refresh.
        if (loadingMore) {
            adapter.finishLoadmore();
        } else {
            refreshLayout.setRefreshing(false);
        }
        loadingMore = false;
        //满一页30条时才可能还有更多
        hasMoreData = bills.size() == 30;
        adapter.setEnableLoadmore(hasMoreData);

        // When the merged list is empty after this result, the pay bar is hidden, even if
        // showStageBills or showBillHeader showed it before.
        if (this.bills.isEmpty()) {
            bottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * Bill types 4 and 15, 5 and 13, and 6 and 14 each go to one title helper. Every other type
     * only hides the bottom bar and leaves the title and empty text at their defaults.
     */
    public void initBottomBar() {
        bottomBar = (RelativeLayout) findViewById(AppResources.id.bm_rl_bottom_bar);
        switch (((StageBillListContracts.StageBillListPresenter) presenter).getBillType()) {
            case 4:
            case 15:
                initTitleWithPayButton();
                break;
            case 5:
            case 13:
                initTitleOnly();
                break;
            case 6:
            case 14:
                initTitleWithoutPayButton();
                break;
            default:
                bottomBar.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Hides the bar, then sets the title and empty-list text from the find type. Unknown find
     * types get the generic 详情 title and keep the default empty text. If the title view or its
     * TextView is absent, nothing but the bar changes.
     */
    public void initTitleOnly() {
        bottomBar.setVisibility(View.GONE);
        if (mTitleView != null && mTitleView.getTextView() != null) {
            switch (((StageBillListContracts.StageBillListPresenter) presenter).getFindType()) {
                case 1://待还款
                    mTitleView.getTextView().setText("待还款账单");
                    recyclerView.setEmptyText("暂无待还款账单");
                    break;
                case 2://未出账单
                    mTitleView.getTextView().setText("未出账单");
                    recyclerView.setEmptyText("暂无未出账单");
                    break;
                case 3://历史账单
                    mTitleView.getTextView().setText("历史账单");
                    recyclerView.setEmptyText("暂无历史账单");
                    break;
                case 4://还款记录
                    mTitleView.getTextView().setText("还款记录");
                    recyclerView.setEmptyText("暂无还款记录");
                    break;
                default:
                    mTitleView.getTextView().setText("详情");
                    break;
            }
        }
    }

    /**
     * Uses the same titles as initTitleOnly. For find type 2 it also sets the pay button text to
     * 提前还清. The bar stays hidden on every branch here, so only showStageBills or showBillHeader
     * can show it later.
     */
    public void initTitleWithPayButton() {
        bottomBar.setVisibility(View.GONE);
        if (mTitleView != null && mTitleView.getTextView() != null) {
            switch (((StageBillListContracts.StageBillListPresenter) presenter).getFindType()) {
                case 1://待还款
                    mTitleView.getTextView().setText("待还款账单");
                    recyclerView.setEmptyText("暂无待还款账单");
                    break;
                case 2://未出账单
                    mTitleView.getTextView().setText("未出账单");
                    payButton.setText("提前还清");
                    recyclerView.setEmptyText("暂无未出账单");
                    bottomBar.setVisibility(View.GONE);
                    break;
                case 3://历史账单
                    mTitleView.getTextView().setText("历史账单");
                    bottomBar.setVisibility(View.GONE);
                    recyclerView.setEmptyText("暂无历史账单");
                    break;
                case 4://还款记录
                    mTitleView.getTextView().setText("还款记录");
                    bottomBar.setVisibility(View.GONE);
                    recyclerView.setEmptyText("暂无还款记录");
                    break;
                default:
                    mTitleView.getTextView().setText("详情");
                    bottomBar.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Same title and empty-text mapping as initTitleOnly, with the bar hidden.
     */
    public void initTitleWithoutPayButton() {
        bottomBar.setVisibility(View.GONE);
        if (mTitleView != null && mTitleView.getTextView() != null) {
            switch (((StageBillListContracts.StageBillListPresenter) presenter).getFindType()) {
                case 1://待还款
                    mTitleView.getTextView().setText("待还款账单");
                    recyclerView.setEmptyText("暂无待还款账单");
                    break;
                case 2://未出账单
                    mTitleView.getTextView().setText("未出账单");
                    recyclerView.setEmptyText("暂无未出账单");
                    break;
                case 3://历史账单
                    mTitleView.getTextView().setText("历史账单");
                    recyclerView.setEmptyText("暂无历史账单");
                    break;
                case 4://还款记录
                    mTitleView.getTextView().setText("还款记录");
                    recyclerView.setEmptyText("暂无还款记录");
                    break;
                default:
                    mTitleView.getTextView().setText("详情");
                    break;
            }
        }
    }

    @Override
    public void showStageBills(final StageBillListResponse response) {
        switch (((StageBillListContracts.StageBillListPresenter) presenter).getFindType()) {
            case 1:
                EventTracker.track(BillEvent.BM_EVENT_STAGE_PAY);
                bottomBar.setVisibility(View.VISIBLE);
                payButton.setText("立即还款");
                payButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        ((StageBillListContracts.StageBillListPresenter) presenter).repayStage(response);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                break;
            case 2:
                EventTracker.track(BillEvent.BM_EVENT_STAGE_PREPAY);
                bottomBar.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // If the list is still empty, for example when this arrives before showBills has filled
        // it, the bar is hidden again.
        if (this.bills.isEmpty()) {
            bottomBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showBillHeader(BfBillListResponseBean response, boolean isHistory) {
        // For a current bill, shows the pay bar and makes the button record an event (loan type 2
        // or any other) and then call repay. For history, the title is built from the first
        // entry's year and month, or falls back to 账单详情 when the list is empty.
        if (!isHistory) {
            bottomBar.setVisibility(View.VISIBLE);
            payButton.setText("立即还款");
            payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (((StageBillListContracts.StageBillListPresenter) presenter).getLoanType() == 2) {
                        EventTracker.track(BillEvent.BM_EVENT_DNH_CURRENT_LIST_PAY);
                    } else {
                        EventTracker.track(BillEvent.BM_EVENT_CLOAN_CURRENT_LIST_PAY);
                    }
                    ((StageBillListContracts.StageBillListPresenter) presenter).repay();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else if (response.list.size() > 0) {
            // The year and month strings are concatenated as they are, and StringUtils.safeText
            // wraps each one before 账单详情 is appended.
            mTitleView.getTextView().setText(StringUtils.safeText(response.list.get(0).billYear) + StringUtils.safeText(response.list.get(0).billMonth) + "账单详情");
        } else if (mTitleView.getTextView() != null) {
            mTitleView.getTextView().setText("账单详情");
        }
    }

    @Override
    public void showMultiRepay(int stage, BfMultiRepayResponseBean response) {
        //多笔还款
        if (response.list.size() > 1) {
            Intent signIntent = new Intent(getActivity(), BfMultiRepayChooseActivity.class);
            signIntent.putExtra("billType", ((StageBillListContracts.StageBillListPresenter) presenter).getBillType());
            signIntent.putExtra("repayment", response);
            startActivity(signIntent);
        } else {//单笔还款
            BfMultiRepayResponseBean.MultiWithHolding withholding = response.list.get(0);
            Intent signIntent = new Intent(getActivity(), BfRepayActivity.class);
            signIntent.putExtra("billType", ((StageBillListContracts.StageBillListPresenter) presenter).getBillType());
            // pay_type is 1 when the response reports overdue bills and 3 otherwise.
            // BfMultiRepayChooseActivity uses the same mapping.
            signIntent.putExtra("pay_type", response.hasOverDueBill ? 1 : 3);
            signIntent.putExtra("withHolding", withholding.withholding);
            signIntent.putExtra("fullBillMonth", withholding.billMonth);
            signIntent.putExtra("amount", withholding.repayAmount);
            signIntent.putExtra("key_full_balance", response.fullBalance);
            startActivity(signIntent);
        }
    }

    @Override
    public void showErrorPage(int resultCode) {
        // Shows the empty view with whatever text the title helpers set, then stops the pending
        // indicator and clears loadingMore so the next result replaces the list.
        recyclerView.setEmptyViewVisible(true);
        if (loadingMore) {
            adapter.finishLoadmore();
        } else {
            refreshLayout.setRefreshing(false);
        }
        loadingMore = false;
    }

    /**
     * This and the other lifecycle and key overrides below only wrap the superclass call with NBS
     * tracing and state-monitor hooks. They add no behavior of their own.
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
