package cn.prilafen.dnh.bill.presenter;

import cn.prilafen.android.lib.base.net.ApiCallback;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.dnh.model.response.LoanDetailOutput;

/**
 * 把 LoanDetailOutput 交给分期详情页
 */
public class LoanDetailCallback extends ApiCallback<LoanDetailOutput> {
    private final BillInstallPresenter presenter;

    public LoanDetailCallback(BillInstallPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(LoanDetailOutput result, boolean fromCache) {
        presenter.mView.onRefresh();
        presenter.mView.showLoanDetail(result);
    }

    @Override
    public void onError(ApiError error) {
        presenter.mView.onRefresh();
        presenter.mView.onLoanDetailError(error);
    }
}
