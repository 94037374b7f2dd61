/*
 * Feeds an extend-stage screen with bill items and stage plans and sends a pre-payment request for
 * a chosen plan. loadStageBills and loadStagePlan hand the view whatever
 * ExtensibleStageBillItem.getTest() and ExtendStagePlanBean.getTest() return, with no network
 * call. prepay posts an ExtendPrePayRequest and looks at the response's channel type.
 */
package cn.prilafen.android.billmanager.presenter;

import cn.prilafen.android.billmanager.BillApi;
import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.contract.ExtendStageContracts;
import cn.prilafen.android.billmanager.net.RequestSender;
import cn.prilafen.android.billmanager.model.bean.bfloan.RepaymentPrePayResponse;
import cn.prilafen.android.billmanager.model.bean.stage.ExtendPrePayRequest;
import cn.prilafen.android.billmanager.model.bean.stage.ExtendStagePlanBean;
import cn.prilafen.android.billmanager.model.bean.stage.ExtensibleStageBillItem;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;

public class ExtendStagePresenter extends BasePresenter<ExtendStageContracts.ExtendStageView> implements ExtendStageContracts.ExtendStagePresenter {

    public ExtendStagePresenter(ExtendStageContracts.ExtendStageView extendStageView) {
        super(extendStageView);
    }

    @Override
    public void loadStageBills() {
        // Synchronous: the items are built locally, so no loading indicator is shown.
        getView().showStageBills(ExtensibleStageBillItem.getTest());
    }

    @Override
    public void loadStagePlan() {
        getView().showStagePlans(ExtendStagePlanBean.getTest());
    }

    @Override
    public void prepay(final ExtendStagePlanBean.ExtendPlan plan) {
        showLoading2("");
        RequestSender.request(getView().getActivity(), BillApi.extendPrePay, new ExtendPrePayRequest(), new NetCallback<RepaymentPrePayResponse>() {
            @Override
            public void onSuccess(RepaymentPrePayResponse data, boolean fromCache) {

                handleSuccess(data, fromCache);
            }

            public void handleSuccess(RepaymentPrePayResponse data, boolean fromCache) {
                // Loading is hidden first, so it clears on both the null branch and the normal
                // path.
                hideLoading3();
                // A null body counts as a data error and ends the callback before channelType is
                // read.
                if (data == null) {
                    getView().showToast("数据异常");
                    return;
                }
                // no channel type is handled yet
                switch (data.channelType) {

                }
            }

            @Override
            public void onError(NetError error) {
                // Errors go to the BasePresenter error display rather than a plain toast.
                hideLoading3();
                showError(error);
            }

        });
    }
}
