/*
 * Runs the repayment payment screen for one loan. It reads the repayment context from the
 * launching intent, confirms the repayment with the server, passes the returned order to the
 * payment component, and reports the outcome before opening the result screen. The contract
 * methods carry this flow: getRemainSeconds returns the intent's "repaymentCode", getPhone the
 * amount, getCaptcha the message, and isAgreementChecked the full-repayment flag. sendCode must
 * run first, because it sets repaymentCode and the fields that verifyCode and startCountdown send.
 * Control then passes from verifyCode to startPaymentSdk to submitPayResult.
 */
package cn.prilafen.android.billmanager.presenter;

import android.content.Intent;

import cn.prilafen.android.billmanager.BillApi;
import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.contract.CodeVerifyContract;
import cn.prilafen.android.billmanager.net.RequestSender;
import cn.prilafen.android.billmanager.event.CloseEvent;
import cn.prilafen.android.billmanager.model.RepaymentStatusApi;
import cn.prilafen.android.billmanager.model.bean.bld.BldPayConfirmRequestBean;
import cn.prilafen.android.billmanager.model.bean.bld.BldPayConfirmResponseBean;
import cn.prilafen.android.billmanager.model.bean.bld.BldPayInfoRequestBean;
import cn.prilafen.android.billmanager.model.bean.bld.BldPayInfoResponseBean;
import cn.prilafen.android.billmanager.model.bean.bld.BldPayResultRequestBean;
import cn.prilafen.android.billmanager.model.bean.bld.BldPayResultResponseBean;
import cn.prilafen.android.billmanager.model.bean.bld.BldPrePayInfo;
import cn.prilafen.android.billmanager.view.bld.BldPayResultActivity;
import cn.prilafen.android.billmanager.view.bld.BldRepayActivity;
import cn.prilafen.android.cash.component.PayCallBack;
import cn.prilafen.android.cash.component.PayResult;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;
import org.greenrobot.eventbus.EventBus;

/**
 * 点点借支付页面
 */
public class BldPayPresenter extends BasePresenter<CodeVerifyContract.View2> implements CodeVerifyContract.Presenter {

    /**
     * Set only by sendCode. It is shown in the view and returned by getPhone.
     */
    private String repayAmount;//还款金额
    /**
     * Filled only when the code is 2; it stays null for codes 1 and 3.
     */
    private String repayMsg;//文案
    /**
     * Filled only for codes 1 and 3 and sent with the confirm request; otherwise it stays null.
     */
    private String fullBillMonth;
    /**
     * Holds -1 when the intent lacks the extra. It is rewritten each time getRemainSeconds runs
     * and is sent in the confirm request.
     */
    private int repaymentCode;//点点借的还款会话id
    /**
     * Stays false unless the code is 1 or 3.
     */
    private boolean canPrePayment;//是否可以还全款
    /**
     * Sent with both the confirm request and the pre-repayment request. It is null if sendCode has
     * not run or the code matched no case.
     */
    private String loanId;//点点借的借款id

    public BldPayPresenter(CodeVerifyContract.View2 view) {
        super(view);
    }

    //是否可以还全款
    @Override
    public boolean isAgreementChecked() {
        return canPrePayment;
    }

    @Override
    public String getCaptcha() {
        return repayMsg;
    }

    @Override
    public int getRemainSeconds() {
        // Reads the intent on every call and overwrites the field, so the field holds whatever the
        // latest call saw.
        repaymentCode = getView().getActivityIntent().getIntExtra("repaymentCode", -1);
        return repaymentCode;
    }

    @Override
    public String getPhone() {
        return repayAmount;
    }

    @Override
    public void sendCode() {
        //根据来源不同，获取值的方式不同
        switch (getRemainSeconds()) {
            case 1:
            case 3:
                // For these codes the intent must carry a "pageInfo" extra of this type, because
                // its fields are read straight away.
                BldPayInfoResponseBean pageInfo = (BldPayInfoResponseBean) getView().getActivityIntent().getSerializableExtra("pageInfo");
                repayAmount = pageInfo.repayAmt;
                canPrePayment = pageInfo.canPrePayment;
                fullBillMonth = pageInfo.fullBillMonth;
                loanId = pageInfo.loanId;
                break;
            case 2:
                repayAmount = getView().getActivityIntent().getStringExtra("amount");
                repayMsg = getView().getActivityIntent().getStringExtra("repayMsg");
                loanId = getView().getActivityIntent().getStringExtra("loanId");
                break;
        }
        getView().showMessage(repayAmount);
    }

    @Override
    public void verifyCode(String code) {
        showLoading2("");
        // Combines the state set by sendCode with the code the user entered.
        BldPayConfirmRequestBean requestBean = new BldPayConfirmRequestBean(repaymentCode, loanId, code,fullBillMonth);
        //点点借还款
        RequestSender.send(getView().getActivity(), BillApi.bldConfirmRepayment, requestBean, new NetCallback<BldPayConfirmResponseBean>() {
            @Override
            public void onSuccess(BldPayConfirmResponseBean data, boolean resultOk) {
                if (data == null) {
                    getView().showToast("数据异常");
                    getView().showErrorPage(-1);
                } else
                    switch (data.channelType) {
                        case 1:
                            startPaymentSdk(data);
                            break;
                        case 2:
                            getView().showToast("数据异常");
                            break;
                        default:
                            getView().showToast("数据异常");
                            break;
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
    public void startCountdown() {
        showLoading2("");
        // Asks for pre-repayment info for loanId. On success it opens the repay screen with
        // repayType 4 plus amount and message. No repaymentCode extra is added, so
        // getRemainSeconds reading that intent gets -1.
        RequestSender.send(getView().getActivity(), BillApi.bldPreRepaymentInfo, new BldPayInfoRequestBean(loanId), new NetCallback<BldPrePayInfo>() {
            @Override
            public void onSuccess(BldPrePayInfo info, boolean resultOk) {
                hideLoading3();
                if (info == null) {
                    getView().showToast("数据异常");
                    getView().showErrorPage(-1);
                } else {
                    Intent intent = new Intent(getView().getContext(), BldRepayActivity.class);
                    intent.putExtra("repayType", 4);
                    intent.putExtra("amount", info.repayAmt);
                    intent.putExtra("repayMsg", info.repayMsg);
                    getView().getActivity().startActivity(intent);
                }
            }

            @Override
            public void onError(NetError error) {
                showError(error);
                hideLoading3();
            }
        });
    }

    private void startPaymentSdk(final BldPayConfirmResponseBean response) {
        // Passes the confirm response's repayment id, pre-pay order id and biz id to the payment
        // component. The outcome comes back through payResult.
        RepaymentStatusApi.payByOrder(getView().getActivity(), response.repaymentId, response.prePayOrderId, response.bizId, new PayCallBack() {
            @Override
            public void payResult(PayResult result) {
                // Status -2 shows the cancel message; 0 and 1 both submit the result to the
                // server; any other status shows the failure message. jumpOtherPage does nothing.
                switch (result.status) {
                    case -2:
                        showMessage("支付取消");
                        break;
                    case 0:
                        submitPayResult(response);
                        break;
                    case 1:
                        submitPayResult(response);
                        break;
                    default:
                        showMessage("支付失败");
                        break;
                }
            }

            @Override
            public void jumpOtherPage(Object result) {
            }
        });
    }

    private void showMessage(String msg) {
        // The null check covers payment callbacks that arrive when no view is attached.
        if (getView() != null) {
            getView().showToast(msg);
        }
    }

    //还款结果提交
    private void submitPayResult(final BldPayConfirmResponseBean response) {
        showLoading2("");
        // Reports the repayment id and amount from the confirm response. On success it opens the
        // result screen, then posts CloseEvent(10, true) on the default EventBus, then finishes
        // this activity, in that order.
        RequestSender.send(getView().getActivity(), BillApi.bldRepaymentResult, new BldPayResultRequestBean(response.repaymentId, response.repayAmount), new NetCallback<BldPayResultResponseBean>() {
            @Override
            public void onSuccess(BldPayResultResponseBean bean, boolean resultOk) {
                hideLoading3();
                if (bean == null) {
                    getView().showToast("数据异常");
                    getView().showErrorPage(-1);
                } else {
                    BldPayResultActivity.start(getView().getActivity(), bean);
                    EventBus.getDefault().post(new CloseEvent(10, true));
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
