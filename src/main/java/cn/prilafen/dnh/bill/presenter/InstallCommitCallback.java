package cn.prilafen.dnh.bill.presenter;

import cn.prilafen.android.lib.base.net.ApiCallback;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.dnh.model.response.EarliesLateMonthOutput;

/**
 * 分期详情页点"还款"：先查最早逾期月份，再由页面决定去还款还是去逾期引导
 */
public class InstallCommitCallback extends ApiCallback<EarliesLateMonthOutput> {
    private final BillInstallPresenter presenter;

    public InstallCommitCallback(BillInstallPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(EarliesLateMonthOutput result, boolean fromCache) {
        presenter.mView.onRefresh();
        presenter.mView.setPayButtonEnabled(true);
        presenter.mView.handleEarliestLateMonth(result);
    }

    @Override
    public void onError(ApiError error) {
        presenter.mView.onRefresh();
        presenter.mView.setPayButtonEnabled(true);
        presenter.mView.onEarliestLateMonthError(error);
    }
}
