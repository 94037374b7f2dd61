/*
 * Loads paged small-loan records of two kinds, loans and repayments, from separate endpoints. Both
 * send the caller's page and page size unchanged and pass the list to the same showRecords method
 * on the view. The activity intent's "dataType" extra is exposed through getDataType, with -1 when
 * it is absent. Loading is shown before each request and hidden in every callback, and a null body
 * is handled as error page -1.
 */
package cn.prilafen.android.billmanager.presenter;

import android.content.Intent;

import cn.prilafen.android.billmanager.BillApi;
import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.contract.GraceRecordContracts;
import cn.prilafen.android.billmanager.model.bean.pettyloan.PettyLoanRecordListResponseBean;
import cn.prilafen.android.billmanager.model.bean.pettyloan.PettyLoanRepayRecordListResponseBean;
import cn.prilafen.android.billmanager.model.bean.request.CommonPagedListRequestBean;
import cn.prilafen.android.billmanager.net.RequestSender;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;

import java.util.List;

public class PettyLoanRecordPresenter extends BasePresenter<GraceRecordContracts.GraceRecordView> implements GraceRecordContracts.GraceRecordPresenter {

    public PettyLoanRecordPresenter(GraceRecordContracts.GraceRecordView view){
        super(view);
    }

    @Override
    public int getDataType() {
        Intent intent = getView().getActivityIntent();
        // Returns -1 when the launching intent has no "dataType" extra.
        return intent.getIntExtra("dataType", -1);
    }

    @Override
    public void loadRecordList(int page, int pageSize) {

        showLoading2("");
        // Page and pageSize go unchanged into CommonPagedListRequestBean, with BillApi.dxdLoanList
        // as the endpoint.
        RequestSender.request(getView().getActivity(), BillApi.dxdLoanList, new CommonPagedListRequestBean(page, pageSize), new NetCallback<List<PettyLoanRecordListResponseBean>>() {

            @Override
            public void onSuccess(List<PettyLoanRecordListResponseBean> pettyLoanRecordListResponseBeans, boolean b) {
                // Only a null body counts as a failure. An empty list goes to showRecords like any
                // other result.
                if (pettyLoanRecordListResponseBeans == null) {
                    getView().showToast("");
                    getView().showErrorPage(-1);
                } else {//加载成功
                    getView().showRecords(pettyLoanRecordListResponseBeans);
                }
                hideLoading3();
            }

            @Override
            public void onError(NetError error) {
                showError(error);
                hideLoading3();
            }
        });
    }

    @Override
    public void loadRepayRecordList(int page, int pageSize) {

        showLoading2("");
        // Same flow as loadRecordList, but it posts to BillApi.dxdRepayList and gets back
        // PettyLoanRepayRecordListResponseBean items.
        RequestSender.request(getView().getActivity(), BillApi.dxdRepayList, new CommonPagedListRequestBean(page, pageSize), new NetCallback<List<PettyLoanRepayRecordListResponseBean>>() {

            @Override
            public void onSuccess(List<PettyLoanRepayRecordListResponseBean> pettyLoanRepayRecordListResponseBeans, boolean b) {
                if (pettyLoanRepayRecordListResponseBeans == null) {
                    getView().showToast("");
                    getView().showErrorPage(-1);
                } else {//加载成功
                    // showRecords accepts this element type as well as the loan-record type above,
                    // so the view receives both kinds through one method.
                    getView().showRecords(pettyLoanRepayRecordListResponseBeans);
                }
                hideLoading3();
            }

            @Override
            public void onError(NetError error) {
                showError(error);
                hideLoading3();
            }
        });
    }


}
