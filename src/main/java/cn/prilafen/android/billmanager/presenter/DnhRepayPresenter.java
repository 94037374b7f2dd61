/*
 * Drives a multi-step loan repayment screen whose parameters come from the launching Intent.
 * prepareRepay fetches the loan detail and stores repaymentFlag, fullBillMonth and withholding in
 * fields that confirmRepay and cancelRepay send later, so prepareRepay should finish first. Until
 * it succeeds withholding is -1, and after a failed or malformed response fullBillMonth is "" and
 * repaymentFlag is -1. Both repayment requests show a result view on success and an error page on
 * failure.
 */
package cn.prilafen.android.billmanager.presenter;

import cn.prilafen.android.billmanager.BillApi;
import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.contract.MultiRepayContract;
import cn.prilafen.android.billmanager.net.RequestSender;
import cn.prilafen.android.billmanager.model.bean.bfloan.BfMultiPreRepayRequestBean;
import cn.prilafen.android.billmanager.model.bean.bfloan.BfMultiRepayRequestBean;
import cn.prilafen.android.billmanager.model.bean.bfloan.BfMultiRepayResponseBean;
import cn.prilafen.android.billmanager.model.bean.bfloan.DnhCloanDetailInfo;
import cn.prilafen.android.billmanager.model.bean.request.DnhDetailNextRequestBean;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;

public class DnhRepayPresenter extends BasePresenter<MultiRepayContract.View2> implements MultiRepayContract.Presenter{

    /**
     * Filled by prepareRepay from the loan detail and sent by cancelRepay; reset to "" when the
     * detail cannot be read.
     */
    private String fullBillMonth;
    /**
     * cancelRepay maps 4 to hasOverDueBill = 1 and every other value, including the -1 set on
     * failure, to 0.
     */
    private int repaymentFlag;
    /**
     * Written from the detail response, while the requests read the loan id from the Intent
     * through getLoanId.
     */
    private String loanId;
    /**
     * Stays -1 until a successful prepareRepay copies the server value, and confirmRepay sends
     * whatever it holds at that moment.
     */
    private int withholding = -1;

    public DnhRepayPresenter(MultiRepayContract.View2 view) {
        super(view);
    }

    @Override
    public int getStageCount() {
        // Reads the Intent's "bizType" extra, -1 if absent; every request here sends this value as
        // its bizType.
        return getView().getActivityIntent().getIntExtra("bizType", -1);
    }

    @Override
    public int getRepayType() {
        // Reads the Intent's "billType" extra, -1 if absent; types 13 and 14 change the request
        // flags below.
        return getView().getActivityIntent().getIntExtra("billType", -1);
    }

    public String getLoanId() {
        return getView().getActivityIntent().getStringExtra("loanId");
    }

    @Override
    public void prepareRepay() {
        showLoading2("");
        int needBalance = 0;

        // needBalance becomes 1 only for repay types 13 and 14; any other type, including the -1
        // default, sends 0.
        switch (getRepayType()) {

            case 13:
            case 14:
                needBalance = 1;
                break;
        }

        DnhDetailNextRequestBean requestBean = new DnhDetailNextRequestBean(getStageCount(), getLoanId(), needBalance);
        RequestSender.request(getView().getActivity(), BillApi.dnhLoanIdInfo, requestBean, new NetCallback<DnhCloanDetailInfo>() {
            @Override
            public void onSuccess(DnhCloanDetailInfo data, boolean fromCache) {

                handleSuccess(data, fromCache);
            }

            public void handleSuccess(DnhCloanDetailInfo cloanDetailInfo, boolean fromCache) {
                // All three parts must be present; a response missing info or list is treated like
                // a malformed one and shows the "数据异常" toast.
                if(cloanDetailInfo != null && cloanDetailInfo.info != null && cloanDetailInfo.list != null) {
                    // When the view is gone nothing is stored and the loading indicator is left
                    // for the view's own teardown.
                    if (getView() != null) {
                        hideLoading3();
                        repaymentFlag = cloanDetailInfo.info.repaymentFlag;
                        fullBillMonth = cloanDetailInfo.info.fullBillMonth;
                        withholding = cloanDetailInfo.info.withholding;
                        // The detail is shown before loanId is updated, so the view cannot see the
                        // new field value during showCloanDetail.
                        getView().showCloanDetail(cloanDetailInfo);
                        loanId = cloanDetailInfo.info.loanId;
                    }
                } else {
                    getView().showToast("数据异常");
                    fullBillMonth = "";
                    repaymentFlag = -1;
                    hideLoading3();
                }
            }

            @Override
            public void onError(NetError error) {
                // Clears the stored state so a later cancelRepay does not send values from an
                // earlier loan.
                fullBillMonth = "";
                repaymentFlag = -1;
                showError(error);
                hideLoading3();
            }
        });
    }

    @Override
    public void confirmRepay() {
        showLoading2("");
        BfMultiPreRepayRequestBean requestBean = new BfMultiPreRepayRequestBean();
        requestBean.bizType = getStageCount();
        requestBean.loanId = getLoanId();
        // Sends -1 if prepareRepay has not completed successfully.
        requestBean.withholding = withholding;
        RequestSender.request(getView().getActivity(), BillApi.dnhPrePaymentInfo, requestBean, new NetCallback<BfMultiRepayResponseBean>() {
            @Override
            public void onSuccess(BfMultiRepayResponseBean data, boolean fromCache) {

                handleSuccess(data, fromCache);
            }

            public void handleSuccess(BfMultiRepayResponseBean responseBean, boolean fromCache) {
                if (responseBean != null && responseBean.list != null) {
                    // The stage count is read from the Intent again here rather than taken from
                    // the request bean.
                    getView().showRepayResult(getStageCount(), responseBean);
                } else {
                    getView().showToast("数据异常");
                    // -1 marks a malformed response, while onError passes the server's error code
                    // to the same page.
                    getView().showErrorPage(-1);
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
    public void cancelRepay() {
        showLoading2("");
        BfMultiRepayRequestBean requestBean = new BfMultiRepayRequestBean();
        requestBean.bizType = getStageCount();
        // oarType is set to 1 only for repay types 13 and 14; other types leave the bean's
        // default.
        switch (getRepayType()) {

            case 13:
            case 14:
                requestBean.oarType = 1;
                break;
            default:
                break;
        }
        requestBean.fullBillMonth = fullBillMonth;
        // E.g. a stored repaymentFlag of 4 sends 1, and 0 or -1 sends 0.
        requestBean.hasOverDueBill = repaymentFlag == 4 ? 1 : 0;
        RequestSender.request(getView().getActivity(), BillApi.dnhImmediateRepaymentInfo, requestBean, new NetCallback<BfMultiRepayResponseBean>() {
            @Override
            public void onSuccess(BfMultiRepayResponseBean data, boolean fromCache) {

                handleSuccess(data, fromCache);
            }

            public void handleSuccess(BfMultiRepayResponseBean responseBean, boolean fromCache) {
                if (responseBean != null && responseBean.list != null) {
                    getView().showRepayDetail(responseBean);
                } else {
                    getView().showToast("数据异常");
                    getView().showErrorPage(-1);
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
