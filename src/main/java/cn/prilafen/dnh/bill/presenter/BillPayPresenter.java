package cn.prilafen.dnh.bill.presenter;

import cn.prilafen.android.lib.base.net.ApiCallback;
import cn.prilafen.android.lib.base.net.ApiClient;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.dnh.bill.view.BillPayView;
import cn.prilafen.dnh.common.config.ApiPaths;
import cn.prilafen.dnh.model.request.ConfirmPayInput;
import cn.prilafen.dnh.model.request.RepayPreviewInput;
import cn.prilafen.dnh.model.response.ComfirmPayOutput;
import cn.prilafen.dnh.model.response.RepayPreviewOutput;

/**
 * 还款页：还款预览与确认还款
 */
public class BillPayPresenter {
    private final BillPayView view;

    public BillPayPresenter(BillPayView view) {
        this.view = view;
    }

    public void requestRepayPreview(RepayPreviewInput input) {
        view.showLoading();
        ApiClient.request(view.getActivity(), ApiPaths.REPAY_PREVIEW, input, new ApiCallback<RepayPreviewOutput>() {
            @Override
            public void onSuccess(RepayPreviewOutput result, boolean fromCache) {
                view.hideLoading();
                view.showRepayPreview(result);
            }

            @Override
            public void onError(ApiError error) {
                view.hideLoading();
                view.showError(error);
            }
        });
    }

    public void confirmPay(ConfirmPayInput input, final ApiCallback<ComfirmPayOutput> onConfirmed) {
        view.setConfirmEnabled(false);
        view.showLoading();
        ApiClient.request(view.getActivity(), ApiPaths.CONFIRM_PAY, input, new ApiCallback<ComfirmPayOutput>() {
            @Override
            public void onSuccess(ComfirmPayOutput result, boolean fromCache) {
                view.hideLoading();
                view.setConfirmEnabled(true);
                onConfirmed.onSuccess(result, fromCache);
            }

            @Override
            public void onError(ApiError error) {
                view.hideLoading();
                view.setConfirmEnabled(true);
                view.showError(error);
            }
        });
    }
}
