package cn.prilafen.dnh.bill.activity;

import android.widget.ListView;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.dnh.R;
import cn.prilafen.dnh.bill.adapter.RepaidListAdapter;
import cn.prilafen.dnh.common.config.ApiPaths;
import cn.prilafen.dnh.model.request.QueryPayedInput;
import cn.prilafen.dnh.model.response.QueryPayedOutput;

/**
 * 已还金额的一个分页（RepaidHostActivity 的一个 tab）：bill_month 账单月、verify_type 明细类型
 */
public class RepaidListActivity extends BaseActivity {
    private RepaidListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.dnh_activity_repaid_list;
    }

    @Override
    protected void initView() {
        super.initView();
        adapter = new RepaidListAdapter(this);
        ((ListView) findViewById(R.id.lv_repaid)).setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        QueryPayedInput input = new QueryPayedInput();
        input.month = getIntent().getStringExtra("bill_month");
        input.verifyType = getIntent().getIntExtra("verify_type", 0);
        NetClient.request(this, ApiPaths.QUERY_PAYED, input, new NetCallback<QueryPayedOutput>() {
            @Override
            public void onSuccess(QueryPayedOutput result, boolean fromCache) {
                adapter.setItems(result == null ? null : result.detailList);
            }

            @Override
            public void onError(NetError error) {
                ToastUtils.show(RepaidListActivity.this, error.getErrorMsg());
            }
        });
    }
}
