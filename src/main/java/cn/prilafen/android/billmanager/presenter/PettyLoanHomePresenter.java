/*
 * Drives the small-loan home page. It fetches home page data from BillApi.dxdHomePageInfo with no
 * request body and hands the result to the view. It can also fetch repayment info for a given loan
 * and, on success, open PettyLoanRepayActivity with the same extras the detail presenter sets.
 * Loading is shown before each request and hidden in every callback.
 */
package cn.prilafen.android.billmanager.presenter;

import android.content.Intent;

import cn.prilafen.android.billmanager.BillApi;
import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.contract.PettyLoanHomeContract;
import cn.prilafen.android.billmanager.model.bean.bld.BldPayInfoRequestBean;
import cn.prilafen.android.billmanager.model.bean.pettyloan.PettyLoanHomePageResponseBean;
import cn.prilafen.android.billmanager.model.bean.pettyloan.PettyLoanPayInfoResponseBean;
import cn.prilafen.android.billmanager.net.RequestSender;
import cn.prilafen.android.billmanager.view.pettyloan.PettyLoanRepayActivity;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;

public class PettyLoanHomePresenter extends BasePresenter<PettyLoanHomeContract.View2> implements PettyLoanHomeContract.Presenter {

    public PettyLoanHomePresenter(PettyLoanHomeContract.View2 view){
        super(view);
    }

    @Override
    public void reloadHomePage() {
        showLoading2("");
        RequestSender.request(getView().getActivity(), BillApi.dxdHomePageInfo, null, new NetCallback<PettyLoanHomePageResponseBean>() {

            @Override
            public void onSuccess(PettyLoanHomePageResponseBean pettyLoanHomePageResponseBean, boolean b) {
                if (pettyLoanHomePageResponseBean == null) {
                    getView().showToast("");
                    // A null body gets page code -1, while a network error below passes the
                    // error's own code to the error page.
                    getView().showErrorPage(-1);
                } else {//加载成功
                    getView().showHomePage(pettyLoanHomePageResponseBean);
                }
                hideLoading3();
            }

            @Override
            public void onError(NetError error) {
                showError(error);
                hideLoading3();
                // This is the only error path in this class that also shows the error page, using
                // NetError's code instead of -1.
                getView().showErrorPage(error.getErrorCode());
            }
        });
    }

    @Override
    public void loadHomePage(String loanId) {
        showLoading2("");
        // Posts to the same repayment-info endpoint as PettyLoanDetailPresenter, but with a
        // BldPayInfoRequestBean as the body.
        RequestSender.request(getView().getActivity(), BillApi.dxdRepaymentInfo, new BldPayInfoRequestBean(loanId), new NetCallback<PettyLoanPayInfoResponseBean>() {

            @Override
            public void onSuccess(PettyLoanPayInfoResponseBean pettyLoanPayInfoResponseBean, boolean b) {
                if (pettyLoanPayInfoResponseBean == null) {
                    getView().showToast("");
                    getView().showErrorPage(-1);
                } else {
                    Intent intent = new Intent(getView().getContext(), PettyLoanRepayActivity.class);
                    // The extras match the ones PettyLoanPayPresenter reads: an int
                    // "repaymentCode" and a serializable "pageInfo" bean.
                    intent.putExtra("repaymentCode", pettyLoanPayInfoResponseBean.repaymentCode);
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
