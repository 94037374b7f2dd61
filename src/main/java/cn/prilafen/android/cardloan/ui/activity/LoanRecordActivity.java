package cn.prilafen.android.cardloan.ui.activity;

import android.view.View;
import android.widget.ExpandableListView;

import java.util.List;

import cn.prilafen.android.cardloan.R;
import cn.prilafen.android.cardloan.api.ApiUrls;
import cn.prilafen.android.cardloan.model.bean.LoanRecord;
import cn.prilafen.android.cardloan.ui.adapter.LoanRecordAdapter;
import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.toast.ToastUtils;

/**
 * 借款记录：the user's card loans by month, every month open. Started from the repayment overview.
 */
public class LoanRecordActivity extends BaseActivity {

    private LoanRecordAdapter adapter;
    private ExpandableListView list;

    @Override
    protected int getContentLayout() {
        return R.layout.cdl_activity_loan_record;
    }

    @Override
    protected int getTitleResId() {
        return R.string.cdl_title_loan_record;
    }

    @Override
    protected boolean hasErrorPage() {
        return true;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        list = (ExpandableListView) findViewById(R.id.elv_loan_record);
        list.setGroupIndicator(null);
        list.setEmptyView(findViewById(R.id.empty_layout));
        list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        adapter = new LoanRecordAdapter(this);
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
        NetClient.request(this, ApiUrls.LOAN_RECORD, new Object(), new NetCallback<List<LoanRecord>>() {
            @Override
            public void onSuccess(List<LoanRecord> records, boolean fromCache) {
                dismissProgressDialog();
                showContent();
                adapter.setRecords(records);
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
