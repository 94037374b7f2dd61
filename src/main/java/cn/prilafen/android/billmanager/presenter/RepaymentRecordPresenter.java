/*
 * Loads the repayment record list. loadStages posts BillApi.payCardRepaymentRecord with a
 * CommonPagedListRequestBean built from the fixed values 0 and 30, then passes the returned list
 * to showStages. Loading is shown before the request and hidden first in both callbacks. A null
 * body shows an empty toast plus error page -1, and a network error shows its message as a toast.
 */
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
    public void loadStages() {
        showLoading2("");
        // No paging state is kept, so every call sends the same (0, 30) arguments.
        RequestSender.request(getView().getActivity(), BillApi.payCardRepaymentRecord, new CommonPagedListRequestBean(0, 30),
                new NetCallback<List<RepaymentRecordInfo>>() {
                    @Override
                    public void onSuccess(List<RepaymentRecordInfo> data, boolean isFromCache) {
                        onRecordsLoaded(data, isFromCache);
                    }

                    public void onRecordsLoaded(List<RepaymentRecordInfo> responseBean, boolean isFromCache) {
                        hideLoading3();
                        if (responseBean == null) {
                            getView().showToast("");
                            getView().showErrorPage(-1);
                        } else {
                            getView().showStages(responseBean);
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                        hideLoading3();
                        getView().showToast(error.getErrorMsg());
                    }
                });
    }
}
