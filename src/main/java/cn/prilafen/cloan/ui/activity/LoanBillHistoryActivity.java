/*
 * Lists past monthly bills grouped by a server-provided key, with sticky section headers. One
 * request fetches the bills as a map from group id to bills. The map is flattened into one list,
 * and each bill is tagged with its group id for the adapter. StickySectionDecoration calls
 * getGroupInfo to get, for any adapter position, the header label, the group size and the index
 * within the group, using the kept map to compute offsets. Tapping a bill opens the detail screen
 * for its month.
 */
package cn.prilafen.cloan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.net.ApiCallback;
import cn.prilafen.android.lib.base.net.ApiClient;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.cloan.R;
import cn.prilafen.cloan.api.ApiPaths;
import cn.prilafen.cloan.utils.BiEventTracker;
import cn.prilafen.cloan.utils.ErrorMessageUtil;
import cn.prilafen.cloan.model.beans.BiEvent;
import cn.prilafen.cloan.model.beans.MonthBillsInfo;
import cn.prilafen.cloan.model.request.BillHistoryInput;
import cn.prilafen.cloan.model.response.BillHistoryOutput;
import cn.prilafen.cloan.ui.adapter.BillHistoryAdapter;
import cn.prilafen.cloan.ui.commonview.ErrorPageView;
import cn.prilafen.cloan.ui.commonview.StickySectionDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 历史账单界面
 */

public class LoanBillHistoryActivity extends BaseActivity implements BillHistoryAdapter.OnItemClickListener,
        StickySectionDecoration.MonthBillsInfoCallback {

    private static final String TAG = LoanBillHistoryActivity.class.getSimpleName();
    private Context mContext;

    @BindView(R.id.rv_history_bills)
    RecyclerView mBillHistoryRv;
    @BindView(R.id.layout_network_error)
    ErrorPageView mErrorPage;

    /**
     * Flat list passed to the adapter. Its positions are adapter positions, and the bills of one
     * group sit next to each other in map iteration order.
     */
    private List<MonthBillsInfo> bills = new ArrayList<>();
    private BillHistoryAdapter historyAdapter;
    /**
     * Response map kept after loading. getGroupOffset and getGroupInfo both read it, so both need
     * a successful load first.
     */
    private Map<String, List<MonthBillsInfo>> groupedBills;

    @Override
    protected int getLayoutId() {
        return R.layout.cloan_activity_history_bills;
    }

    @Override
    protected int getTitleResId() {
        return R.string.cloan_history_bill;
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        ButterKnife.bind(this);
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        mBillHistoryRv.setLayoutManager(manager);
        // The refresh button reloads whatever the canClick flag says.
        mErrorPage.setOnRefreshBtnClickListener(new ErrorPageView.onRefreshBtnClickListener() {
            @Override
            public void onRefreshBtnClick(boolean canClick) {
                // 支持每次点击都刷新
                loadHistory();
            }
        });
        historyAdapter = new BillHistoryAdapter(mContext, bills, this);
        mBillHistoryRv.setAdapter(historyAdapter);
        mBillHistoryRv.addItemDecoration(new StickySectionDecoration(this, this));
    }

    @Override
    protected void postInit() {
        super.postInit();
        loadHistory();
    }

    private void loadHistory() {
        showLoading();
        BillHistoryInput input = new BillHistoryInput();
        // Requests offset 0 with a limit of 10 and order 0; no further pages are requested here.
        input.order = 0;
        input.offset = 0;
        input.limit = 10;

        ApiClient.request(this, ApiPaths.BILL_HISTORY, input, new ApiCallback<BillHistoryOutput>() {
            @Override
            public void onSuccess(BillHistoryOutput o, boolean b) {
                BillHistoryOutput output = o;
                hideLoading();
                // A null response, a total of 0 or a missing map all show the no-bill page instead
                // of an empty list.
                if (null == output || output.total == 0 || null == output.map) {
                    mErrorPage.setVisibility(View.VISIBLE);
                    mBillHistoryRv.setVisibility(View.GONE);

                    mErrorPage.setNoDataBackground(R.drawable.cloan_icon_no_bill, "", getString(R.string.cloan_error_no_bill_tips));
                } else {
                    groupedBills = output.map;
                    // 将map中的bills数据转化为列表
                    for (String groupId : groupedBills.keySet()) {
                        List<MonthBillsInfo> infos = groupedBills.get(groupId);
                        for (MonthBillsInfo info : infos) {
                            info.setGroupId(groupId);
                            bills.add(info);
                        }
                    }
                    // 刷新界面
                    historyAdapter.refresh(bills);

                    mErrorPage.setVisibility(View.GONE);
                    mBillHistoryRv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(ApiError apiError) {
                hideLoading();
                ErrorMessageUtil.show(mContext, apiError.mErrorMsg);
                mErrorPage.setVisibility(View.VISIBLE);
                mBillHistoryRv.setVisibility(View.GONE);
                // Lets the error page choose its network-error or other error state from the REST
                // error code.
                mErrorPage.networkErrorOrNot(apiError.restErrorCode);
            }
        });

    }

    @Override
    public void onItemClick(int position) {
        if (position < 0 || bills.get(position) == null || position > bills.size()) {
            return;
        }
        MonthBillsInfo bill = bills.get(position);
        if (null != bill) {
            BiEvent etCallAbility = new BiEvent("004", "0002", "001");
            String jsonStr = etCallAbility.toString();
            BiEventTracker.track(jsonStr, "");

            Intent intent = new Intent(LoanBillHistoryActivity.this, LoanBillDetailActivity.class);
            // The detail screen reads this extra as the month to load.
            intent.putExtra("bill_detail_month", bill.getBillMonth());
            startActivity(intent);
        }
    }

    /**
     * Returns how many bills come before the given group in map order, or 0 when the group is not
     * found. Example: group A with 3 bills, then B with 2, puts A at positions 0–2 and B at 3–4,
     * so B's offset is 3.
     */
    private int getGroupOffset(String currentGroupId) {
        int groupOffset = 0;
        for (Map.Entry<String, List<MonthBillsInfo>> entry : groupedBills.entrySet()) {
            String groupId = entry.getKey();
            if (TextUtils.equals(groupId, currentGroupId)) {
                return groupOffset;
            }
            List<MonthBillsInfo> groupBills = entry.getValue();
            groupOffset += groupBills.size();
        }
        return 0;
    }

    @Override
    public MonthBillsInfo getGroupInfo(int adapterPosition) {
        if (bills == null || bills.get(adapterPosition) == null) {
            return null;
        }
        if (adapterPosition >= 0 && adapterPosition < bills.size()) {
            // Builds the sticky header data. The label is the bill's year followed by the year
            // string resource, the length is the group's bill count, and the position is the index
            // inside the group. With the example above, adapter position 4 in group B gives length
            // 2 and position 4 − 3 = 1.
            MonthBillsInfo info = new MonthBillsInfo(bills.get(adapterPosition).getYear() + getString(R.string.cloan_year));
            String groupId = bills.get(adapterPosition).getGroupId();
            info.setGroupLength(groupedBills.get(groupId).size());
            info.setPosition(adapterPosition - getGroupOffset(groupId));
            return info;
        }
        return null;
    }
}
