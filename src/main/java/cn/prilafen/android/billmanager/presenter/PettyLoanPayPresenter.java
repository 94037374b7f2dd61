/*
 * Runs a small-loan repayment from its amount to its final result. initPayInfo copies the loan
 * fields from the intent's "pageInfo" bean into this presenter. confirmPayment sends those fields
 * with a verify code. When the response's channelType is 1, launchPay hands the order to
 * RepaymentStatusApi.payByOrder, and a pay status of 0 or 1 triggers a server query for the
 * result. On that result the presenter opens PettyLoanPayResultActivity, posts a CloseEvent and
 * finishes the current activity. initPayInfo must run before confirmPayment, because the confirm
 * request is built from the fields it fills.
 */
package cn.prilafen.android.billmanager.presenter;

import android.content.Intent;

import cn.prilafen.android.billmanager.BillApi;
import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.contract.CardNoContracts;
import cn.prilafen.android.billmanager.event.CloseEvent;
import cn.prilafen.android.billmanager.model.RepaymentStatusApi;
import cn.prilafen.android.billmanager.model.bean.pettyloan.PettyLoanPayConfirmRequestBean;
import cn.prilafen.android.billmanager.model.bean.pettyloan.PettyLoanPayConfirmResponseBean;
import cn.prilafen.android.billmanager.model.bean.pettyloan.PettyLoanPayInfoResponseBean;
import cn.prilafen.android.billmanager.model.bean.pettyloan.PettyLoanPayResultRequestBean;
import cn.prilafen.android.billmanager.model.bean.pettyloan.PettyLoanPayResultResponseBean;
import cn.prilafen.android.billmanager.net.RequestSender;
import cn.prilafen.android.billmanager.view.pettyloan.PettyLoanPayResultActivity;
import cn.prilafen.android.cash.component.PayCallBack;
import cn.prilafen.android.cash.component.PayResult;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;

import org.greenrobot.eventbus.EventBus;

public class PettyLoanPayPresenter extends BasePresenter<CardNoContracts.CardNoView> implements CardNoContracts.CardNoPresenter {

    /**
     * These stay null until initPayInfo reads a "pageInfo" bean, which happens only for repayment
     * codes 1 and 2.
     */
    private String loanId, fullBillMonth, repayAmount;
    private boolean canPrePay;
    /**
     * Cached by getRepaymentCode and sent in the confirm request. It stays 0 until
     * getRepaymentCode has run.
     */
    private int repaymentCode;


    public PettyLoanPayPresenter(CardNoContracts.CardNoView view) {
        super(view);
    }

    @Override
    public int getRepaymentCode() {
        Intent intent = getView().getActivityIntent();
        // Reading the code also stores it, so confirmPayment sees the value read by the last call
        // here. It is -1 when the extra is missing.
        repaymentCode = intent.getIntExtra("repaymentCode", -1);
        return repaymentCode;
    }

    @Override
    public String getRepayAmount() {
        return repayAmount;
    }

    @Override
    public void initPayInfo() {

        // Only codes 1 and 2 load the bean. Any other code, including -1 from a missing extra,
        // leaves repayAmount null, so the view receives null.
        switch (getRepaymentCode()) {

            case 1:
            case 2:
                Intent intent1 = getView().getActivityIntent();
                PettyLoanPayInfoResponseBean bean = (PettyLoanPayInfoResponseBean) intent1.getSerializableExtra("pageInfo");
                repayAmount = bean.repayAmt;
                canPrePay = bean.canPrePayment;
                fullBillMonth = bean.fullBillMonth;
                loanId = bean.loanId;
                break;
        }
        getView().showAmount(repayAmount);
    }

    @Override
    public void confirmPayment(String verifyCode) {
        showLoading2("");
        // Built entirely from cached state. For example, with code 1 and the bean's loanId and
        // fullBillMonth set, the request carries (1, loanId, verifyCode, fullBillMonth).
        PettyLoanPayConfirmRequestBean requestBean = new PettyLoanPayConfirmRequestBean(repaymentCode, loanId, verifyCode, fullBillMonth);
        RequestSender.request(getView().getActivity(), BillApi.dxdConfirmRepayment, requestBean, new NetCallback<PettyLoanPayConfirmResponseBean>() {

            @Override
            public void onSuccess(PettyLoanPayConfirmResponseBean bean, boolean isFromCache) {
                if (bean == null) {
                    getView().showToast("");
                    getView().showErrorPage(-1);
                } else {//加载成功
                    // Only channelType 1 continues to payment. Type 2 and every other value just
                    // show a toast, and no result query follows.
                    switch (bean.channelType) {
                        case 1:
                            launchPay(bean);
                            break;
                        case 2:
                            getView().showToast("");
                            break;
                        default:
                            getView().showToast("");
                            break;
                    }
                }
                // Runs after the switch in every success case, including the one where launchPay
                // has started, so the indicator is gone while the payment flow runs.
                hideLoading3();
            }

            @Override
            public void onError(NetError error) {
                showError(error);
                hideLoading3();
            }
        });
    }

    private void launchPay(final PettyLoanPayConfirmResponseBean bean) {
        // Passes the confirm response's repaymentId, prePayOrderId and bizId, and the outcome
        // comes back in payResult.
        RepaymentStatusApi.payByOrder(getView().getActivity(),
                bean.repaymentId,
                bean.prePayOrderId,
                bean.bizId,
                new PayCallBack() {

                    @Override
                    public void payResult(PayResult result) {
                        // Statuses 1 and 0 both ask the server for the outcome rather than
                        // trusting the local status, and -2 shows a message. Any other status is
                        // ignored, so nothing further happens.
                        switch (result.status) {
                            case -2:
                                showMessage("");
                                break;
                            case 1:
                                queryPayResult(bean);
                                break;
                            case 0:
                                queryPayResult(bean);
                                break;
                        }
                    }

                    @Override
                    public void jumpOtherPage(Object paramObject) {

                    }
                }
        );
    }

    /**
     * The pay callback can arrive after the view has detached, so the toast is skipped when there
     * is no view.
     */
    private void showMessage(String msg) {
        if (getView() != null)
            getView().showToast(msg);
    }

    private void queryPayResult(PettyLoanPayConfirmResponseBean bean) {

        showLoading2("");
        // The query uses repaymentId and repayAmount from the confirm response, not the
        // repayAmount field that initPayInfo set.
        RequestSender.request(getView().getActivity(), BillApi.dxdRepaymentResult, new PettyLoanPayResultRequestBean(bean.repaymentId, bean.repayAmount), new NetCallback<PettyLoanPayResultResponseBean>() {

            @Override
            public void onSuccess(PettyLoanPayResultResponseBean pettyLoanPayResultResponseBean, boolean b) {

                // Loading is hidden before the null check, so both branches leave it dismissed.
                hideLoading3();
                if (pettyLoanPayResultResponseBean == null) {
                    getView().showToast("");
                    getView().showErrorPage(-1);
                } else {
                    Logger.log("PettyLoanPayResultResponseBean", "dealSuccess  -> " + pettyLoanPayResultResponseBean.toString());
                    // The result screen is started before the CloseEvent is posted and before this
                    // activity finishes, so the user moves straight to the result.
                    PettyLoanPayResultActivity.start(getView().getContext(), pettyLoanPayResultResponseBean);
                    EventBus.getDefault().post(new CloseEvent(12, true));
                    getView().getActivity().finish();
                }
            }

            @Override
            public void onError(NetError error) {
                showError(error);
                hideLoading3();
            }
        });
    }
}
