package cn.prilafen.dnh.bill.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.net.ApiClient;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.android.lib.base.ui.refreshLayout.RefreshListenerAdapter;
import cn.prilafen.android.lib.base.ui.refreshLayout.TwinklingRefreshLayout;
import cn.prilafen.android.lib.base.ui.refreshLayout.bottom.BallPulseView;
import cn.prilafen.android.lib.base.view.HeaderView;
import cn.prilafen.dnh.R2;
import cn.prilafen.dnh.bill.presenter.RepayPlanPresenter;

import cn.prilafen.dnh.bill.view.RepayPlanView;
import cn.prilafen.dnh.common.config.ApiUrls;
import cn.prilafen.dnh.common.track.BiTracker;
import cn.prilafen.dnh.common.view.ErrorPageView;
import cn.prilafen.dnh.model.beans.BiEvent;
import cn.prilafen.dnh.model.beans.RepayFeeInfo;
import cn.prilafen.dnh.model.beans.RepayRecordEvent;
import cn.prilafen.dnh.model.request.QueryRepayPlanInput;
import cn.prilafen.dnh.model.response.RepayPlanBill;
import cn.prilafen.dnh.model.response.RepayPlanOutput;
import cn.prilafen.dnh.model.response.RepayPlanRow;
import cn.prilafen.dnh.ui.adapter.RepayPlanAdapter;
import cn.prilafen.dnh.ui.view.TextMenuHeaderView;
import cn.prilafen.dnh.util.AmountUtils;
import cn.prilafen.dnh.util.DelayDialogHelper;
import cn.prilafen.android.lib.base.toast.ToastUtils;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DnhRepayPlanActivity extends BaseActivity implements RepayPlanView {
    
    private TextMenuHeaderView headerView;
    
    private ErrorPageView errorPageView;
    private View bottomContainer;
    private TwinklingRefreshLayout refreshLayout;
    private ExpandableListView planList;
    private RepayPlanAdapter adapter;
    private Button submitButton;
    private TextView totalCostView;
    
    private int offset = 0;
    private RepayPlanPresenter presenter;
    private boolean loading;
    
    private RepayRecordEvent pendingRecordEvent; // mark to refresh once resumed if has been paid
    
    @Override
    protected final int getLayoutId() {
        return R2.layout.dnh_activity_repay_plan;
    }

    @Override
    protected final HeaderView getTitleView() {
        headerView = new TextMenuHeaderView(this);
        return headerView;
    }

    @Override
    protected final boolean hasTitle() {
        return true;
    }

    @Override
    protected final void initData() {
        offset = 0;
        loadRepayPlan(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(refreshLayout != null) {
            refreshLayout.startRefresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected final void initHeaderView() {
        super.initHeaderView();
        if(headerView != null) {
            headerView.getTextView().setText(getString(R2.string.dnh_title_repay_plan));
            headerView.getMenuTextView().setText(R2.string.dnh_title_repay_recorder);
            headerView.getMenuTextView().setOnClickListener(this);
        }
    }

    @Override
    protected final void initViews() {
        super.initViews();
        errorPageView = (ErrorPageView) findViewById(R2.id.layout_network_error);
        errorPageView.setExtraName(R2.string.dnh_create_loan);
        errorPageView.setOnExtraViewClickListener(new ErrorPageView.OnExtraViewClickListener() {
            @Override
            public final void onExtraViewClick() {
                DelayDialogHelper.show(context);
            }
        });
        bottomContainer = findViewById(R2.id.rl_bottom_container);
        refreshLayout = (TwinklingRefreshLayout) findViewById(R2.id.refresh_layout);
        BallPulseView bottomView = new BallPulseView(context);
        refreshLayout.setBottomView(bottomView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public final void onRefresh(TwinklingRefreshLayout refreshLayout) {
                if(!loading) {
                    offset = 0;
                    loadRepayPlan(false);
                }
            }

            @Override
            public final void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                if(!loading) {
                    offset += 20;
                    loadRepayPlan(false);
                }
            }
        });
        planList = (ExpandableListView) findViewById(R2.id.elv_repay_plan);
        planList.setGroupIndicator(null);
        planList.setDivider(null);
        planList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        adapter = new RepayPlanAdapter(context);
        planList.setAdapter(adapter);
        adapter.groupClickListener = new RepayPlanAdapter.OnGroupClickListener() {
            @Override
            public final void onGroupClick(int position) {
                RepayPlanRow group = (RepayPlanRow) adapter.getGroup(position);
                if(group != null) {
                    if(group.settledFlag == 0) {
                        ToastUtils.showText(adapter.context,
                                adapter.context.getString(R2.string.dnh_label_latest_pay_date, group.latestPayDate));
                    } else if(group.settledFlag == 1) {
                        if(group.status == 2) {
                            if(adapter.checkedStates.get(position)) {
                                // uncheck this month and all the later settled months
                                for(int i = position; i < adapter.dataList.size(); i++) {
                                    if(adapter.dataList.get(i).settledFlag == 1) {
                                        adapter.checkedStates.put(i, false);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                // check this month and all the earlier settled months
                                for(int i = 0; i <= position; i++) {
                                    if(adapter.dataList.get(i).settledFlag == 1) {
                                        adapter.checkedStates.put(i, true);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } else if(group.status == 1) {
                            if(adapter.hasOverdueRow()) {
                                ToastUtils.show(adapter.context, R2.string.dnh_repay_delay_first);
                            } else {
                                adapter.checkedStates.put(position, !adapter.checkedStates.get(position));
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                updateTotalCost(adapter.getSettledRows());
            }
        };
        adapter.childClickListener = new RepayPlanAdapter.OnChildClickListener() {
            @Override
            public final void onChildClick(int groupPosition, int childPosition) {
                BiEvent event = new BiEvent("010", "0001", "003");
                BiTracker.track(event.toString(), "");
                RepayPlanBill bill = (RepayPlanBill) adapter.getChild(groupPosition, childPosition);
                if(bill != null) {
                    Intent intent = new Intent(context, BillInstallActivity.class);
                    intent.putExtra("loan_id", bill.loanId);
                    if(bill.bankInfo != null) {
                        intent.putExtra("bank_icon", bill.bankInfo.cardLogo);
                        intent.putExtra("card_name", bill.bankInfo.cardName);
                    }
                    intent.putExtra("detail_type", 3);
                    startActivity(intent);
                }
            }
        };
        expandAllGroups(); // expand all the groups by default
        
        totalCostView = (TextView) findViewById(R2.id.tv_total_cost);
        totalCostView.setText(Html.fromHtml(getString(R2.string.dnh_total_repay_cost, "0.00")));
        submitButton = (Button) findViewById(R2.id.btn_submit);
        setSubmitEnabled(false);
        setOnClickListener(submitButton);
        
        // first load with the refresh
        refreshLayout.post(new Runnable() {
            @Override
            public final void run() {
                refreshLayout.startRefresh();
            }
        });
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        if(pendingRecordEvent != null) {
            refreshLayout.startRefresh();
            pendingRecordEvent = null;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRepayRecordEvent(RepayRecordEvent event) {
        pendingRecordEvent = event;
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R2.id.lib_tv_header_menu) {
            BiEvent event = new BiEvent("010", "0001", "002");
            BiTracker.track(event.toString(), "");
            startActivity(new Intent(context, DnhRepayRecordActivity.class));
        } else if(id == R2.id.btn_submit) {
            BiEvent event = new BiEvent("010", "0001", "004");
            BiTracker.track(event.toString(), "");
            submitRepay();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BiEvent event = new BiEvent("010", "0001", "001");
        BiTracker.track(event.toString(), "");
    }

    private void submitRepay() {
        List<RepayPlanRow> rows = adapter.getSettledRows();
        if(!rows.isEmpty()) {
            List<String> monthList = new LinkedList<>();
            double amount = 0;
            for (RepayPlanRow row : rows) {
                if(!TextUtils.isEmpty(row.amount)) {
                    amount += AmountUtils.parseAmount(row.amount.replaceAll(",", ""));
                }
                if(!TextUtils.isEmpty(row.month)) {
                    monthList.add(row.month.replaceAll("/", "-"));
                }
            }
            
            Intent intent;
            Bundle bundle;
            RepayFeeInfo feeInfo = new RepayFeeInfo();
            feeInfo.billMonth = TextUtils.join(",", monthList);
            feeInfo.repayType = 1;
            feeInfo.unpaidAmount = AmountUtils.formatAmount(amount);
            if(adapter.hasOverdueRow()) {
                feeInfo.status = 1; // which means partial repay
                intent = new Intent(context, BillPayPartialActivity.class);
                bundle = new Bundle();
                bundle.putSerializable("repay_fee", feeInfo);
                intent.putExtras(bundle);
            } else {
                feeInfo.status = 0; // which means all repay
                intent = new Intent(context, BillPayAllActivity.class);
                bundle = new Bundle();
                bundle.putSerializable("repay_fee", feeInfo);
                intent.putExtras(bundle);
            }
            startActivity(intent);
        } else {
            ToastUtils.show(context, R2.string.dnh_tip_choose_repay_month);
        }
    }
    
    private void setSubmitEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
        submitButton.setBackground(getResources().getDrawable(
                enabled ? R2.drawable.dnh_bg_btn_default_gradient_selector :
                        R2.drawable.dnh_bg_btn_default_gradient_pressed));
    }

    private void loadRepayPlan(boolean showProgress) {
        if(showProgress) {
            showProgressDialog();
        }
        loading = true;
        if(presenter == null) {
            presenter = new RepayPlanPresenter(this);
        }
        int pageOffset = offset;
        QueryRepayPlanInput input = new QueryRepayPlanInput();
        input.limit = 20;
        input.offset = pageOffset;
        presenter.view.showContent(pageOffset);
        ApiClient.request(presenter.view.getActivity(), ApiUrls.QUERY_REPAY_PLAN, input,
                presenter.callback(pageOffset));
    }
    
    public final void updateTotalCost(List<RepayPlanRow> rows) {
        if(rows != null && !rows.isEmpty()) {
            double accAmount = 0;
            for(RepayPlanRow row:rows) {
                if(!TextUtils.isEmpty(row.amount)) {
                    accAmount += AmountUtils.parseAmount(row.amount.replaceAll(",", ""));
                }
            }
            if(accAmount > 0) {
                totalCostView.setText(Html.fromHtml(
                        getString(R2.string.dnh_total_repay_cost, AmountUtils.formatDisplayAmount(accAmount))));
                setSubmitEnabled(true);
            } else {
                totalCostView.setText(Html.fromHtml(getString(R2.string.dnh_total_repay_cost, "0.00")));
                setSubmitEnabled(false);
            }
        } else {
            totalCostView.setText(Html.fromHtml(getString(R2.string.dnh_total_repay_cost, "0.00")));
            setSubmitEnabled(false);
        }
    }

    private void expandAllGroups() {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            planList.expandGroup(i);
        }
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
        if(offset == 0) { // refresh
            refreshLayout.finishRefreshing();
        } else {
            refreshLayout.finishLoadmore();
        }
    }

    @Override
    public final void showEmptyView() {
        showContentView();
        bottomContainer.setVisibility(View.GONE);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setVisibility(View.GONE);
        errorPageView.setVisibility(View.VISIBLE);
        errorPageView.showPage(R2.drawable.dnh_icon_no_bill, getString(R2.string.record_empty), true);
    }

    @Override
    public final void disableLoadMore() {
        refreshLayout.setEnableLoadmore(false);
    }


    @Override
    public final void showRepayPlan(RepayPlanOutput result, int offset) {
        if(refreshLayout.getVisibility() != View.VISIBLE) {
            refreshLayout.setVisibility(View.VISIBLE);
        }
        if(errorPageView.getVisibility() != View.GONE) {
            errorPageView.setVisibility(View.GONE);
        }
        if(offset == 0) { // refresh
            showContentView();
            List<RepayPlanRow> rows = result.rows;
            adapter.dataList.clear();
            adapter.checkedStates.clear();
            adapter.overdueExists = false;
            if(rows != null && !rows.isEmpty()) {
                adapter.dataList.addAll(rows);
                // overdue months are checked first
                for(int i = 0; i < adapter.dataList.size(); i++) {
                    if(adapter.dataList.get(i).status == 2) {
                        adapter.checkedStates.put(i, true);
                        adapter.overdueExists = true;
                    }
                }
                if(!adapter.overdueExists) {
                    for(int i = 0; i < adapter.dataList.size(); i++) {
                        RepayPlanRow row = adapter.dataList.get(i);
                        if(row.status == 1 && row.settledFlag == 1) {
                            adapter.checkedStates.put(i, true);
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
            // the bottom bar is only shown when some month can be repaid
            boolean showBottom = false;
            if(result != null && result.rows != null && !result.rows.isEmpty()) {
                for(RepayPlanRow row : result.rows) {
                    if(row.settledFlag == 1 || row.status == 2) {
                        showBottom = true;
                        break;
                    }
                }
            }
            bottomContainer.setVisibility(showBottom ? View.VISIBLE : View.GONE);
        } else {
            List<RepayPlanRow> rows = result.rows;
            if(rows != null && !rows.isEmpty()) {
                int start = adapter.dataList.size();
                int count = rows.size();
                adapter.dataList.addAll(rows);
                boolean pageHasOverdue = false;
                for(int i = start; i < start + count; i++) {
                    if(adapter.dataList.get(i).status == 2) {
                        adapter.checkedStates.put(i, true);
                        pageHasOverdue = true;
                    }
                }
                if(!adapter.overdueExists && !pageHasOverdue) {
                    for(int i = start; i < start + count; i++) {
                        RepayPlanRow row = adapter.dataList.get(i);
                        if(row.status == 1 && row.settledFlag == 1) {
                            adapter.checkedStates.put(i, true);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
        
        expandAllGroups(); // reset to all the groups expanded
        updateTotalCost(adapter.getSettledRows());
    }

    @Override
    public final void showError(ApiError error, int offset) {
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
