/*
 * Loads repayment details for a RepaymentInput. loadRepayment posts the input to
 * BillApi.repaymentInfo and hands the RepaymentInfo to showRepayment, with a loading indicator
 * around the request. The request and both of its callbacks act only when isViewUnavailable()
 * returns true. An error is reported both through the base presenter's showError and through the
 * view's own showError.
 */
package cn.prilafen.android.billmanager.presenter;

import cn.prilafen.android.billmanager.BillApi;
import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.contract.RepaymentContracts2;
import cn.prilafen.android.billmanager.model.bean.repayment.RepaymentInfo;
import cn.prilafen.android.billmanager.model.bean.request.RepaymentInput;
import cn.prilafen.android.billmanager.net.RequestSender;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;

import org.jetbrains.annotations.NotNull;

public class RepaymentSubmitPresenter extends BasePresenter<RepaymentContracts2.RepaymentView> implements RepaymentContracts2.RepaymentPresenter {

    public RepaymentSubmitPresenter(RepaymentContracts2.RepaymentView view) {
        super(view);
    }

    @Override
    public void loadRepayment(@NotNull RepaymentInput input) {
        if (isViewUnavailable()) {
            showLoading2("");
            RequestSender.request(getView().getActivity(), BillApi.repaymentInfo, input, new NetCallback<RepaymentInfo>() {
                @Override
                public void onSuccess(RepaymentInfo data, boolean isFromCache) {
                    onRepaymentLoaded(data, isFromCache);
                }

                public void onRepaymentLoaded(RepaymentInfo responseBean, boolean isFromCache) {
                    if (isViewUnavailable()) {
                        hideLoading3();
                        // The body is passed on as received, null included.
                        getView().showRepayment(responseBean);
                    }
                }

                @Override
                public void onError(NetError error) {
                    if (isViewUnavailable()) {
                        hideLoading3();
                        showError(error);
                        getView().showError(error);
                    }

                }
            });
        }
    }
}
