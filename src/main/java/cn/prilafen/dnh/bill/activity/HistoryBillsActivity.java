/*
 * Lists past monthly bills grouped under headers, and opens a month's detail when a row is tapped.
 * loadBills asks for the first 10 bills (order 0, offset 0). The reply maps a group key to its
 * bills; groupBills flattens that map into billList, tags each bill with its group key and keeps
 * the map in billsByMonth. GroupItemDecoration calls getMonthInfo for each position to get the
 * header text, the group size and the row's place in its group, with getGroupOffset walking the
 * map in the same order used to flatten it. Empty replies and errors swap the list for the error
 * view, whose refresh button loads again.
 */
package cn.prilafen.dnh.bill.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.dnh.AppResourceIds;
import cn.prilafen.dnh.bill.adapter.MonthBillsAdapter;
import cn.prilafen.dnh.common.config.ApiPaths;
import cn.prilafen.dnh.common.view.ErrorPageView;
import cn.prilafen.dnh.model.beans.MonthBillsInfo;
import cn.prilafen.dnh.model.request.HistoryBillsInput;
import cn.prilafen.dnh.model.response.HistoryBillsOutput;
import cn.prilafen.dnh.ui.view.GroupItemDecoration;
import cn.prilafen.android.lib.base.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 历史账单
 */
public class HistoryBillsActivity extends BaseActivity implements MonthBillsAdapter.OnItemClickListener, GroupItemDecoration.GroupCallback {
    private static final String TAG = HistoryBillsActivity.class.getSimpleName();
    private Context context;
    private RecyclerView recyclerView;
    private ErrorPageView errorView;
    private List<MonthBillsInfo> billList = new ArrayList<>();
    private MonthBillsAdapter adapter;
    /**
     * The same map that groupBills flattened; getGroupOffset depends on its iteration order
     * matching the order of billList.
     */
    private Map<String, List<MonthBillsInfo>> billsByMonth;


    @Override
    protected int getLayoutId() {
        return AppResourceIds.Layout.dnh_activity_history_bills;
    }

    @Override
    protected int getTitleResId() {
        return AppResourceIds.StringIds.history_bill;
    }

    @Override
    protected void initView() {
        super.initView();
        context = this;
        recyclerView = (RecyclerView) findViewById(AppResourceIds.Id.rv_history_bills);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        errorView = (ErrorPageView) findViewById(AppResourceIds.Id.layout_network_error);
        // The retry button of the error page repeats the whole load.
        errorView.setOnRefreshBtnClickListener(new ErrorPageView.OnRefreshClickListener() {
            @Override
            public void onRefreshClick(boolean retry) {
                loadBills();
            }
        });

        // The adapter is given billList itself; groupBills appends to that list before setData is
        // called.
        adapter = new MonthBillsAdapter(context, billList, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GroupItemDecoration(this, this));
    }

    @Override
    protected void initData() {
        super.initData();

        loadBills();

    }

    private void loadBills() {
        showProgress();
        HistoryBillsInput input = new HistoryBillsInput();
        input.order = 0;
        input.offset = 0;
        input.limit = 10;
        NetClient.request(this, ApiPaths.HISTORY_BILLS, input, new NetCallback<HistoryBillsOutput>() {
            @Override
            public void onSuccess(HistoryBillsOutput result, boolean cache) {
                handleOutput(result, cache);
            }

            public void handleOutput(HistoryBillsOutput output, boolean cache) {
                hideProgress();
                // A null reply, a total of 0 or a missing map all lead to the "no bill" empty
                // page, not an error.
                if (output == null || output.total == 0
                        || output.map == null) {
                    // 无账单列表
                    showEmptyView();
                } else {
                    groupBills(output.map);
                    adapter.setData(billList);
                    errorView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(NetError error) {
                // On failure the server message is shown as a toast, and the error page is shown
                // for the error code.
                hideProgress();
                // 抛出错误提示
                ToastUtil.showToast(context, error.getErrorMsg());
                errorView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                errorView.showError(error.getErrorCode());
            }
        });
    }

    /**
     * Flattens group by group: for example {A:[a1,a2], B:[b1]} becomes billList [a1,a2,b1] with
     * group ids A, A, B.
     */
    private void groupBills(Map<String, List<MonthBillsInfo>> map) {
        billsByMonth = map;
        for(String groupId: map.keySet()) {
            for(MonthBillsInfo info: map.get(groupId)) {
                info.groupId = groupId;
                billList.add(info);
            }
        }
    }

    @Override
    public void onItemClick(int pos) {
        // Positions outside billList or null entries are ignored. Only the month is passed on, so
        // BillDetailActivity reads can_repay as its default of false.
        if (pos < 0) {
            return;
        }

        if (pos >= billList.size() || billList.get(pos) == null) {
            return;
        }
        MonthBillsInfo info = billList.get(pos);
        if (info != null) {
            Intent intent = new Intent(this, BillDetailActivity.class);
            intent.putExtra("bill_detail_month", info.billMonth);
            startActivity(intent);
        }

    }

    private void showEmptyView() {
        errorView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        errorView.showEmpty(AppResourceIds.DrawableIds.dnh_icon_no_bill, "", getString(AppResourceIds.StringIds.error_no_bill_tips));
    }

    @Override
    public MonthBillsInfo getMonthInfo(int pos) {
        MonthBillsInfo info = null;
        if (billList == null || pos < 0 || pos >= billList.size() || billList.get(pos) == null) {
            return info;
        }

        // The header text is the bill's year followed by the localized year suffix.
        info = new MonthBillsInfo(billList.get(pos).year + context.getString(AppResourceIds.StringIds.year));
        String groupId = billList.get(pos).groupId;
        info.setGroupLength(billsByMonth.get(groupId).size());
        // Position within the group: in the example above, position 2 (b1) minus the offset of B
        // (2) gives 0, the first row of its group.
        info.setPosition(pos - getGroupOffset(groupId));

        return info;
    }

    /**
     * Adds up the sizes of the groups that come before key in map order. With {A:[2 bills], B:[1
     * bill]}, key B gives 2. A key that is not found gives 0.
     */
    public int getGroupOffset(String key) {
        int offset = 0;
        for (Map.Entry<String, List<MonthBillsInfo>> entry : billsByMonth.entrySet()) {
            if (TextUtils.equals(entry.getKey(), key)) {
                return offset;
            }
            offset += entry.getValue().size();
        }
        return 0;
    }
}
