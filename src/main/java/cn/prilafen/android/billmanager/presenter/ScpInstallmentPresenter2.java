/*
 * Runs an installment flow on one screen. The installment info arrives in a serialized "pageInfo"
 * extra. The repayment date and day chosen on the screen then drive three requests:
 * pre-installment info, the agreement text and the final confirmation. Each request opens a
 * loading indicator and closes it in both callbacks. A null result shows a toast and error page
 * -1, and a failure shows the error and the error page with its code. The agreement and
 * confirmation responses open new activities instead of updating this view.
 */
package cn.prilafen.android.billmanager.presenter;

import android.content.Intent;

import cn.prilafen.android.billmanager.BillApi;
import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.contract.ScpInfoContracts;
import cn.prilafen.android.billmanager.net.RequestSender;
import cn.prilafen.android.billmanager.model.bean.scp.ScpInstallmentAgreementRequestBean;
import cn.prilafen.android.billmanager.model.bean.scp.ScpInstallmentAgreementResponseBean;
import cn.prilafen.android.billmanager.model.bean.scp.ScpInstallmentConfirmRequestBean;
import cn.prilafen.android.billmanager.model.bean.scp.ScpInstallmentInfoResponseBean;
import cn.prilafen.android.billmanager.model.bean.scp.ScpInstallmentResult;
import cn.prilafen.android.billmanager.model.bean.scp.ScpPreInfoRequestBean;
import cn.prilafen.android.billmanager.model.bean.scp.ScpPreInfoResponseBean;
import cn.prilafen.android.billmanager.view.scpbill.ScpAgreementWebviewActivity;
import cn.prilafen.android.billmanager.view.scpbill.ScpPayResultActivity;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;

public class ScpInstallmentPresenter2 extends BasePresenter<ScpInfoContracts.ScpInfoView> implements ScpInfoContracts.ScpInfoPresenter {
    public ScpInstallmentPresenter2(ScpInfoContracts.ScpInfoView view) {
        super(view);
    }

    @Override
    public void loadInstallmentInfo() {
        // The extra is cast to the response type, so whatever was stored under "pageInfo" must be
        // that bean.
        ScpInstallmentInfoResponseBean responseBean = (ScpInstallmentInfoResponseBean)getView().getActivityIntent().getSerializableExtra("pageInfo");
        if (responseBean != null) {
            getView().showInstallmentInfo(responseBean);
        } else {
            // Without the page info the screen has nothing to show, so the activity is finished.
            getView().getActivity().finish();
        }
    }

    @Override
    public void loadPreInfo(String repaymentDate, int repaymentDay) {
        // Of the three requests, only this one checks that the view exists before sending. When
        // getView() is null, nothing is sent and no loading indicator is shown.
        if (getView() != null) {
            showLoading2("");
            RequestSender.send(getView().getActivity(), BillApi.scanPaymentPreinstallmentInfo, new ScpPreInfoRequestBean(repaymentDate, repaymentDay),
                    new NetCallback<ScpPreInfoResponseBean>() {
                        @Override
                        public void onSuccess(ScpPreInfoResponseBean result, boolean isCache) {
                            if (result == null) {
                                getView().showToast("数据异常");
                                getView().showErrorPage(-1);
                            } else {
                                getView().showPreInfo(result);
                            }
                            hideLoading3();
                        }

                        @Override
                        public void onError(NetError error) {
                            showError(error);
                            hideLoading3();
                            getView().showErrorPage(error.getErrorCode());
                        }
                    });
        }
    }

    @Override
    public void loadInstallmentAgreement(String repaymentDate, int repaymentDay) {
        showLoading2("");
        // The agreement request carries the same date and day as the pre-info request, wrapped in
        // its own bean type.
        RequestSender.send(getView().getActivity(), BillApi.scanPaymentConfirmInstallmentContract, new ScpInstallmentAgreementRequestBean(repaymentDate, repaymentDay),
                new NetCallback<ScpInstallmentAgreementResponseBean>() {
                    @Override
                    public void onSuccess(ScpInstallmentAgreementResponseBean result, boolean isCache) {
                        if (result == null) {
                            getView().showToast("数据异常");
                            getView().showErrorPage(-1);
                        } else {
                            // The agreement HTML is passed as the "h5_html_str" string extra to a
                            // web view activity, and the current screen stays open beneath it.
                            Intent intent = new Intent(getView().getContext(), ScpAgreementWebviewActivity.class);
                            intent.putExtra("h5_html_str", result.htmlStr);
                            getView().getActivity().startActivity(intent);
                        }
                        hideLoading3();
                    }

                    @Override
                    public void onError(NetError error) {
                        showError(error);
                        hideLoading3();
                        getView().showErrorPage(error.getErrorCode());
                    }
                });
    }

    @Override
    public void confirmInstallment(String repaymentDate, int repaymentDay) {
        showLoading2("");
        RequestSender.send(getView().getActivity(), BillApi.scanPaymentConfirmInstallment, new ScpInstallmentConfirmRequestBean(repaymentDate, repaymentDay),
                new NetCallback<ScpInstallmentResult>() {
                    @Override
                    public void onSuccess(ScpInstallmentResult result, boolean isCache) {
                        if (result == null) {
                            getView().showToast("数据异常");
                            getView().showErrorPage(-1);
                        } else {
                            // Result type 2, the installment amount, the term and the first bill
                            // date go to the result screen as extras. Unlike the repayment result
                            // flow, this activity is not finished afterwards.
                            Intent intent = new Intent(getView().getContext(), ScpPayResultActivity.class);
                            intent.putExtra("resultType", 2);
                            intent.putExtra("installmentAmount", result.installmentAmount);
                            intent.putExtra("term", result.term);
                            intent.putExtra("firstBillDate", result.firstBillDate);
                            getView().getActivity().startActivity(intent);
                        }
                        hideLoading3();
                    }

                    @Override
                    public void onError(NetError error) {
                        showError(error);
                        getView().showErrorPage(error.getErrorCode());
                        hideLoading3();
                    }
                });
    }
}
