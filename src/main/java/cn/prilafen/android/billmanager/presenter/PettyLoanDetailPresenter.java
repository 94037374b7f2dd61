/*
 * Handles a small-loan detail screen with two requests. The first fetches the loan detail for the
 * loan id taken from the activity intent and hands it to the view. The second fetches repayment
 * info for a loan id the caller passes in and, on success, opens PettyLoanRepayActivity. Both show
 * loading before the request, hide it in every callback, and treat a null body as an error with
 * page code -1.
 */
package cn.prilafen.android.billmanager.presenter;

import android.content.Intent;

import cn.prilafen.android.billmanager.BillApi;
import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.contract.PettyLoanDetailContract;
import cn.prilafen.android.billmanager.model.bean.pettyloan.PettyLoanDetailInfo;
import cn.prilafen.android.billmanager.model.bean.pettyloan.PettyLoanDetailRequestBean;
import cn.prilafen.android.billmanager.model.bean.pettyloan.PettyLoanPayInfoRequestBean;
import cn.prilafen.android.billmanager.model.bean.pettyloan.PettyLoanPayInfoResponseBean;
import cn.prilafen.android.billmanager.net.RequestSender;
import cn.prilafen.android.billmanager.view.pettyloan.PettyLoanRepayActivity;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;

public class PettyLoanDetailPresenter extends BasePresenter<PettyLoanDetailContract.View2> implements PettyLoanDetailContract.Presenter {

    public PettyLoanDetailPresenter(PettyLoanDetailContract.View2 view){

        super(view);
    }

    /**
     * Reads the "loanId" extra fresh on each call and returns null if the intent lacks it.
     */
    public String getLoanId() {
        Intent intent = getView().getActivityIntent();
        return intent.getStringExtra("loanId");
    }

    @Override
    public void reloadDetail() {

        showLoading2("");
        // Sends the intent's loan id as the detail request body to BillApi.dxdBillDetailInfo.
        RequestSender.request(getView().getActivity(), BillApi.dxdBillDetailInfo, new PettyLoanDetailRequestBean(getLoanId()), new NetCallback<PettyLoanDetailInfo>() {

            @Override
            public void onSuccess(PettyLoanDetailInfo pettyLoanDetailInfo, boolean b) {
                if (pettyLoanDetailInfo == null) {
                    getView().showToast("");
                    getView().showErrorPage(-1);
                } else {//加载成功
                    getView().showPettyLoanDetail(pettyLoanDetailInfo);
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
    public void loadPettyLoanDetail(String loanId) {
        showLoading2("");
        // Posts to the repayment-info endpoint, the same one PettyLoanHomePresenter.loadHomePage
        // uses, but wraps the id in PettyLoanPayInfoRequestBean.
        RequestSender.request(getView().getActivity(), BillApi.dxdRepaymentInfo, new PettyLoanPayInfoRequestBean(loanId), new NetCallback<PettyLoanPayInfoResponseBean>() {

            @Override
            public void onSuccess(PettyLoanPayInfoResponseBean pettyLoanPayInfoResponseBean, boolean b) {
                if (pettyLoanPayInfoResponseBean == null) {
                    getView().showToast("");
                    getView().showErrorPage(-1);
                } else {
                    Intent intent = new Intent(getView().getContext(), PettyLoanRepayActivity.class);
                    // repaymentCode is also passed as its own extra, because PettyLoanPayPresenter
                    // reads that int before it decides whether to read "pageInfo".
                    intent.putExtra("repaymentCode", pettyLoanPayInfoResponseBean.repaymentCode);
                    // The whole bean goes in as "pageInfo", which PettyLoanPayPresenter reads back
                    // with getSerializableExtra.
                    intent.putExtra("pageInfo", pettyLoanPayInfoResponseBean);
                    getView().getActivity().startActivity(intent);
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
