/*
 * Shows the detail of one SCP bill: a header card above a paged list of bill entries, for one of
 * three data types (0, 1, 2) reported by the presenter. initViews finds the screen views and
 * inflates the header. initData2 then registers for events, adjusts the header for the data type
 * and requests the first page at offset 0 with size 30. The header callbacks fill the card, and
 * showBillList merges each page into billList and creates the adapter on its first call. It also
 * judges whether more pages exist from the page size, after which loadMore requests the page at
 * offset pageIndex*30. A CloseEvent with shouldFinish set closes the screen.
 */
package cn.prilafen.android.billmanager.view.scpbill;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources.DrawableRes2;
import cn.prilafen.android.billmanager.AppResources.IdRes2;
import cn.prilafen.android.billmanager.AppResources.LayoutRes2;
import cn.prilafen.android.billmanager.common.MVPBaseActivity;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.common.util.StringUtils;
import cn.prilafen.android.billmanager.common.widget.recyclerview.BaseLoadMoreAdapter;
import cn.prilafen.android.billmanager.common.widget.recyclerview.CommonRecyclerAdapter;
import cn.prilafen.android.billmanager.common.widget.recyclerview.CommonRecyclerView;
import cn.prilafen.android.billmanager.contract.ScpDetailContracts;
import cn.prilafen.android.billmanager.event.BillEvent;
import cn.prilafen.android.billmanager.event.CloseEvent;
import cn.prilafen.android.billmanager.event.EventTracker;
import cn.prilafen.android.billmanager.model.bean.scp.ScpBillDetailResponseBean;
import cn.prilafen.android.billmanager.model.bean.scp.ScpBillInfo;
import cn.prilafen.android.billmanager.model.bean.scp.ScpHistoryBillDetailResponseBean;
import cn.prilafen.android.billmanager.model.bean.scp.ScpUnBillDetailResponseBean;
import cn.prilafen.android.billmanager.presenter.ScpBillPresenter;
import cn.prilafen.android.billmanager.view.scpbill.viewholder.ScpBillDetailViewHolder;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@NBSInstrumented
public class ScpBillDetailActivity extends MVPBaseActivity implements ScpDetailContracts.ScpDetailView {

    CommonRecyclerView recyclerView;
    private View headerView;
    private LinearLayout paidOffLayout;
    private LinearLayout unPaidOffLayout;
    private LinearLayout hasBillAmountLayout;
    private LinearLayout bottomLayout;
    private View unbillMarginView;
    private TextView statementCycleView;
    private TextView repaymentDateView;
    private TextView balanceView;
    private TextView statusView;
    private TextView totalAmountView;
    private TextView minRepayView;
    private TextView stagePayButton;
    private View marginView;
    private TextView payView;

    /**
     * Stays null until the first showBillList call, which creates the adapter and attaches the
     * header.
     */
    private BaseLoadMoreAdapter adapter;
    /**
     * True from the moment onLoadMore requests a page until showBillList receives it; it decides
     * whether that page is appended or replaces the list.
     */
    private boolean loadingMore;
    /**
     * True when the last page held exactly 30 items.
     */
    private boolean hasMore;
    /**
     * This list is passed to the adapter's constructor and is only ever changed in place (clear,
     * addAll), never reassigned.
     */
    private List<ScpBillInfo> billList = new ArrayList<>();
    /**
     * Zero-based page counter, so a request starts at offset pageIndex*30: page 2 starts at 60.
     */
    private int pageIndex = 0;

    @Override
    protected Presenter createPresenter() {
        // The presenter is cast to ScpBillPresenter throughout this class, so an override of this
        // method must still return a ScpBillPresenter, or those casts throw ClassCastException.
        return newPresenter();
    }

    @Override
    protected int getContentLayout() {
        return LayoutRes2.bf_activity_scp;
    }

    protected ScpBillPresenter newPresenter() {
        return new ScpBillPresenter(this);
    }

    @Subscribe
    public void onEvent(CloseEvent event) {
        // Only close events with shouldFinish set end this screen; other close events are ignored.
        if (event.shouldFinish) {
            finish();
        }
    }

    @Override
    protected void initViews() {
        // The header is inflated first, so its fields exist before initData2 or any header
        // callback writes to them.
        initHeaderView3();
        recyclerView = (CommonRecyclerView) findViewById(IdRes2.recycler_view);
        bottomLayout = (LinearLayout) findViewById(IdRes2.ll_bottom);
        stagePayButton = (TextView) findViewById(IdRes2.bm_btn_stage_pay);
        marginView = findViewById(IdRes2.bm_view_margin);
        payView = (TextView) findViewById(IdRes2.bm_tv_pay);
        recyclerView.setOutEmptyView(findViewById(IdRes2.bm_view_empty));
        recyclerView.setEmptyText("暂无账单明细");
    }

    public void initHeaderView3() {
        // Inflated with no parent and not attached here, so the header only appears once
        // showBillList installs it on the adapter.
        headerView = LayoutInflater.from(this).inflate(LayoutRes2.bm_scp_recyclerview_header, null, false);
        paidOffLayout = (LinearLayout) headerView.findViewById(IdRes2.ll_paid_off);
        unPaidOffLayout = (LinearLayout) headerView.findViewById(IdRes2.ll_un_paid_off);
        hasBillAmountLayout = (LinearLayout) headerView.findViewById(IdRes2.ll_has_bill_amount);
        unbillMarginView = headerView.findViewById(IdRes2.view_margin_unbill);
        statementCycleView = (TextView) headerView.findViewById(IdRes2.bm_tv_statementCycle);
        repaymentDateView = (TextView) headerView.findViewById(IdRes2.bm_tv_repaymentDate);
        balanceView = (TextView) headerView.findViewById(IdRes2.bm_tv_balance);
        statusView = (TextView) headerView.findViewById(IdRes2.bm_tv_status);
        totalAmountView = (TextView) headerView.findViewById(IdRes2.bm_tv_totalAmount);
        minRepayView = (TextView) headerView.findViewById(IdRes2.bm_tv_minRepayAmount);
    }

    @Override
    protected void initData2() {
        // Registering here is what lets onEvent receive CloseEvent.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        // Each data type requests offset 0 with page size 30. That 30 must match the full-page
        // check in showBillList and the offsets used in loadMore. Unknown types request nothing,
        // so the list stays empty.
        switch (((ScpBillPresenter) presenter).getDataType()) {
            case 0:
                ((ScpBillPresenter) presenter).loadBillDetail(0, 30);
                break;
            case 1:
                // 未出账单
                statusView.setText("未出账单");
                // For type 1, the header is switched to the unbilled look before any data arrives:
                // it gets a status badge, has no installment button or margin, relabels the pay
                // button, hides the billed amounts and shows the unbilled margin.
                statusView.setVisibility(View.VISIBLE);
                statusView.setTextColor(Color.parseColor("#4077ef"));
                statusView.setBackground(getResources().getDrawable(DrawableRes2.bm_shape_stroke_blue_4077ef_x18));
                ((ScpBillPresenter) presenter).loadUnBillDetail(0, 30);
                stagePayButton.setVisibility(View.GONE);
                marginView.setVisibility(View.GONE);
                payView.setText("提前还款");
                hasBillAmountLayout.setVisibility(View.GONE);
                unbillMarginView.setVisibility(View.VISIBLE);
                break;
            case 2:
                // For type 2, the unpaid section and the bottom bar are hidden, so no pay controls
                // appear.
                unPaidOffLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                ((ScpBillPresenter) presenter).loadHistoryBillDetail(0, 30);
                break;
            default:
                break;
        }
    }


    @Override
    public void showBillDetailHeader(final ScpBillDetailResponseBean.HeaderInfo info) {
        this.mTitleView.getTextView().setText(StringUtils.safeString(info.title) + "账单详情");
        // Statuses 1 to 3 show the bottom bar, and 2 and 3 also show a coloured badge. Status 4
        // shows the paid-off layout and hides the unpaid one. Any other value leaves the views as
        // inflated.
        switch (info.paymentStatus) {
            case 1:
                bottomLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                bottomLayout.setVisibility(View.VISIBLE);
                statusView.setText("已逾期");
                statusView.setVisibility(View.VISIBLE);
                statusView.setTextColor(Color.parseColor("#ff8828"));
                statusView.setBackground(getResources().getDrawable(DrawableRes2.bm_shape_stroke_orange_ff8828_x18));
                break;
            case 3:
                bottomLayout.setVisibility(View.VISIBLE);
                statusView.setText("已还最低应还");
                statusView.setVisibility(View.VISIBLE);
                statusView.setTextColor(Color.parseColor("#8AD41F"));
                statusView.setBackground(getResources().getDrawable(DrawableRes2.bm_shape_stroke_green_8ad41f_x18));
                break;
            case 4:
                // 已结清
                paidOffLayout.setVisibility(View.VISIBLE);
                unPaidOffLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // The installment button and its margin are always shown or hidden together.
        stagePayButton.setVisibility(info.canInstallmentBill ? View.VISIBLE : View.GONE);
        marginView.setVisibility(info.canInstallmentBill ? View.VISIBLE : View.GONE);
        balanceView.setText(MoneyFormatter.formatAmount(info.balance));
        totalAmountView.setText(MoneyFormatter.formatAmount(info.totalAmount));
        minRepayView.setText(MoneyFormatter.formatAmount(info.minRepayAmount));
        statementCycleView.setText("账单周期:" + StringUtils.safeString(info.statementCycle));
        repaymentDateView.setText("还款日:" + StringUtils.safeString(info.repaymentDate));

        // Each header call replaces the listeners, and the captured info means the installment
        // request uses the billDate from the latest header.
        stagePayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // 点击账单分期统计
                EventTracker.track(BillEvent.BM_EVENT_SCAN_PAY_INSTALLMENT);
                EventTracker.track(BillEvent.SCP_EVENT_SCAN_PAY_INSTALLMENT);
                ((ScpBillPresenter) presenter).loadInstallmentInfo(info.billDate);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        payView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // 点击主动还款统计
                EventTracker.track(BillEvent.BM_EVENT_SCAN_PAY);
                EventTracker.track(BillEvent.SCP_EVENT_SCAN_PAY);
                Intent intent = new Intent(getContext(), ScpPayActivity.class);
                // The pay screen receives repaymentCode 1 here, while the unbilled path instead
                // asks the presenter with code 2.
                intent.putExtra("repaymentCode", 1);
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void showUnBillDetailHeader(final ScpUnBillDetailResponseBean.HeaderInfo info) {
        this.mTitleView.getTextView().setText(StringUtils.safeString(info.billMonth));
        // The bottom bar shows only when prepaymentStatus is 0; any other value hides it.
        bottomLayout.setVisibility((info.prepaymentStatus == 0) ? View.VISIBLE : View.GONE);
        balanceView.setText(MoneyFormatter.formatAmount(info.amount));
        statementCycleView.setText("账单周期:" + StringUtils.safeString(info.billPeriod));
        repaymentDateView.setText("还款日:" + StringUtils.safeString(info.repaymentDate));
        payView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // 点击提前还款统计
                EventTracker.track(BillEvent.BM_EVENT_SCAN_PAYAHEAD);
                EventTracker.track(BillEvent.SCP_EVENT_SCAN_PAYAHEAD);
                ((ScpBillPresenter) presenter).loadRepayInfo(2);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void showHistoryBillDetailHeader(final ScpHistoryBillDetailResponseBean.HeaderInfo info) {
        // The history header sets no listeners and no status badge; its bottom bar was already
        // hidden in initData2.
        this.mTitleView.getTextView().setText(StringUtils.safeString(info.billDate));
        totalAmountView.setText(MoneyFormatter.formatAmount(info.maxRepaymentAmount));
        minRepayView.setText(MoneyFormatter.formatAmount(info.minRepaymentAmount));
        statementCycleView.setText("账单周期:" + StringUtils.safeString(info.billPeriod));
        repaymentDateView.setText("还款日:" + StringUtils.safeString(info.repaymentDate));
    }


    @Override
    public void showBillList(List<ScpBillInfo> list) {
        // A load-more page is appended, while any other page, such as the first, replaces the
        // contents.
        if (loadingMore) {
            billList.addAll(list);
        } else {
            billList.clear();
            billList.addAll(list);
        }
        if (adapter == null) {
            // The holder passed here is a template; the adapter can obtain per-row holders from it
            // through getInstance.
            adapter = new CommonRecyclerAdapter<ScpBillInfo>(billList, new ScpBillDetailViewHolder(getContext()));
            ((CommonRecyclerAdapter) adapter).setHeaderView(headerView);
            recyclerView.setHasHeader(true);
            recyclerView.setAdapter(adapter);
            adapter.initLoadMore(recyclerView, new BaseLoadMoreAdapter.OnLoadMoreListener() {//初始化加载
                @Override
                public void onLoadMore() {
                    // When more pages exist, the flag is set before the page index is advanced and
                    // the next page is requested, so the response is appended. Otherwise load-more
                    // is switched off.
                    if (hasMore) {
                        ScpBillDetailActivity.this.loadingMore = true;
                        pageIndex++;
                        ScpBillDetailActivity.this.loadMore();
                    } else {
                        adapter.setEnableLoadmore(false);
                    }
                }
            });
        } else {
            // Later pages only need a refresh, because billList was already changed in place.
            adapter.notifyDataSetChanged();
        }
        if (loadingMore) {
            // finishLoadmore is called only when this page answered a load-more request.
            adapter.finishLoadmore();
        }
        loadingMore = false;
        // A full page counts as possibly having more data. For example, 30 items gives true and 12
        // gives false. A last page of exactly 30 costs one extra request, which returns 0 items
        // and switches load-more off.
        hasMore = (list.size() == 30);
        adapter.setEnableLoadmore(hasMore);
    }

    public void loadMore() {
        switch (((ScpBillPresenter) presenter).getDataType()) {
            case 0:
                ((ScpBillPresenter) presenter).loadBillDetail(pageIndex * 30, 30);
                break;
            case 1:
                ((ScpBillPresenter) presenter).loadUnBillDetail(pageIndex * 30, 30);
                break;
            case 2:
                ((ScpBillPresenter) presenter).loadHistoryBillDetail(pageIndex * 30, 30);
                break;
            default:
                break;
        }
    }


    /**************
     * 性能监控
     *************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the trace covers the base class's creation
        // work, including initViews and initData2 if they run there.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is reported to instrumentation and then handled normally; the return value
        // comes unchanged from super.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // The monitor is told the activity started before the base onStart runs, and the end of
        // start is marked after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // The stop is reported before super.onStop; unlike the other hooks, there is no end marker
        // here.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
