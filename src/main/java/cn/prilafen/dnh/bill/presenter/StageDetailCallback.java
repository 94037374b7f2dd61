package cn.prilafen.dnh.bill.presenter;

import cn.prilafen.android.lib.base.net.ApiCallback;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.dnh.model.response.StageDetailOutput;

/**
 * 把 StageDetailOutput 交给分期详情页
 */
public class StageDetailCallback extends ApiCallback<StageDetailOutput> {
    private final BillInstallPresenter presenter;

    public StageDetailCallback(BillInstallPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(StageDetailOutput result, boolean fromCache) {
        presenter.mView.onRefresh();
        presenter.mView.showStageDetail(result);
    }

    @Override
    public void onError(ApiError error) {
        presenter.mView.onRefresh();
        presenter.mView.onStageDetailError(error);
    }
}
