package cn.prilafen.tqh.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.tqh.TqhResources;
import cn.prilafen.tqh.api.ApiPath;
import cn.prilafen.tqh.model.request.BillInstallInput;
import cn.prilafen.tqh.model.response.BillInstallOutput;
import cn.prilafen.tqh.ui.adapter.StageListAdapter;

/**
 * 账单分期：按 loan_id 查出待还总额与各期
 */
public class TqhBillInstallActivity extends BaseActivity {

    private String loanId;
    private StageListAdapter adapter;

    @Override
    protected int getContentLayout() {
        return TqhResources.Layouts.tqh_activity_bill_install;
    }

    @Override
    protected int getTitleResId() {
        return TqhResources.Str.tqh_bill_install;
    }

    @Override
    protected boolean hasErrorPage() {
        return true;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        loanId = getIntent().getStringExtra("loan_id");
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        RecyclerView installRv = (RecyclerView) findById(TqhResources.Ids.rv_install);
        installRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StageListAdapter(this);
        installRv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        loadInstalls();
    }

    @Override
    protected void onErrorRefresh() {
        super.onErrorRefresh();
        loadInstalls();
    }

    private void loadInstalls() {
        showProgressDialog();
        BillInstallInput input = new BillInstallInput();
        input.loanId = loanId;
        NetClient.request(mActivity, ApiPath.BILL_INSTALL, input, new NetCallback<BillInstallOutput>() {
            @Override
            public void onSuccess(BillInstallOutput output, boolean fromCache) {
                dismissProgressDialog();
                if (output == null) {
                    showErrorPage(-1);
                    return;
                }
                showContent();
                ((TextView) findById(TqhResources.Ids.tv_install_total)).setText(output.totalAmount);
                adapter.setData(output.installs);
            }

            @Override
            public void onError(NetError error) {
                dismissProgressDialog();
                showErrorPage(error.getCode());
            }
        });
    }
}
