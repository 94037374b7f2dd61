package cn.prilafen.android.billmanager.presenter;

import cn.prilafen.android.billmanager.BillApi;
import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.contract.StageListContracts;
import cn.prilafen.android.billmanager.model.bean.creditrepay.RepaymentRecordInfo;
import cn.prilafen.android.billmanager.model.bean.request.CommonPagedListRequestBean;
import cn.prilafen.android.billmanager.net.RequestSender;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;

import java.util.List;

public class RepaymentRecordPresenter extends BasePresenter<StageListContracts.StageListView>
        implements StageListContracts.StageListPresenter {

    public RepaymentRecordPresenter(StageListContracts.StageListView view) {
        super(view);
    }

    @Override
    public void loadRepaymentRecords() {
        showLoading2("");
        RequestSender.request(getView().getActivity(), BillApi.payCardRepaymentRecord, new CommonPagedListRequestBean(0, 30),
                new NetCallback() {
                    @Override
                    public void onSuccess(Object data, boolean isFromCache) {
                        onRecordsLoaded((List<RepaymentRecordInfo>) data, isFromCache);
                    }

                    public void onRecordsLoaded(List<RepaymentRecordInfo> responseBean, boolean isFromCache) {
                        hideLoading3();
                        if (responseBean == null) {
                            getView().showErrorMessage("");
                            getView().showErrorPage(-1);
                        } else {
                            getView().showRecords(responseBean);
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                        hideLoading3();
                        getView().showErrorMessage(error.getErrorMsg());
                    }
                });
    }
}
