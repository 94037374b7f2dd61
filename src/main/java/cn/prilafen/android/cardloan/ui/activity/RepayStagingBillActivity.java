package cn.prilafen.android.cardloan.ui.activity;

import android.view.View;
import android.widget.ExpandableListView;

import java.util.List;

import cn.prilafen.android.cardloan.R;
import cn.prilafen.android.cardloan.api.ApiUrls;
import cn.prilafen.android.cardloan.model.bean.StagingBillBean;
import cn.prilafen.android.cardloan.model.request.LoanRequest;
import cn.prilafen.android.cardloan.ui.adapter.StagingBillAdapter;
import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.toast.ToastUtils;

/**
 * 分期账单：the loan's bills by group, every group open. Started by the repayment overview with
 * the loan id and its business type.
 */
public class RepayStagingBillActivity extends BaseActivity {

    private StagingBillAdapter adapter;
    private ExpandableListView list;

    @Override
    protected int getContentLayout() {
        return R.layout.cdl_activity_staging_bill;
    }

    @Override
    protected int getTitleResId() {
        return R.string.cdl_title_staging_bill;
    }

    @Override
    protected boolean hasErrorPage() {
        return true;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        list = (ExpandableListView) findViewById(R.id.elv_record);
        list.setGroupIndicator(null);
        list.setEmptyView(findViewById(R.id.empty_layout));
        list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        adapter = new StagingBillAdapter(this);
        list.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        load();
    }

    @Override
    protected void onErrorRefresh() {
        load();
    }

    private void load() {
        hideAll();
        showProgressDialog();
        // The overview puts the business type under the same (blank) key RepaymentInfoActivity
        // reads it from.
        Object bizType = getIntent().getSerializableExtra("");
        LoanRequest request = new LoanRequest(getIntent().getStringExtra("loanId"),
                bizType instanceof Integer ? (Integer) bizType : -1);
        NetClient.request(this, ApiUrls.STAGING_BILL, request, new NetCallback<List<StagingBillBean>>() {
            @Override
            public void onSuccess(List<StagingBillBean> bills, boolean fromCache) {
                dismissProgressDialog();
                showContent();
                adapter.setBills(bills);
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    list.expandGroup(i);
                }
            }

            @Override
            public void onError(NetError error) {
                dismissProgressDialog();
                showErrorPage(error.getErrorCode());
                ToastUtils.showText(error.getErrorMsg());
            }
        });
    }
}
