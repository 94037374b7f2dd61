/*
 * Runs the repayment confirmation screen. loadArguments copies the bill type, amount, pay type and
 * full balance from the launching Intent into fields and hands them to the view. confirmPay then
 * picks a prepay request by billType. Types 4 and 15 go through StageBillApi.prepayStageBill,
 * while 5, 6, 13 and 14 post a DnhCloanRepayRequestBean to BillApi.dnhConfirmRepayment. The
 * response's channelType chooses between the order-based payByChannel flow and the PlatformPayer
 * flow, and the PlatformPayer flow can only come from the second request. A successful payment
 * opens a result screen chosen by billType and posts a CloseEvent on the default EventBus.
 */
package cn.prilafen.android.billmanager.presenter;

import android.content.Intent;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import cn.prilafen.android.billmanager.contract.FeedbackContracts;
import cn.prilafen.android.billmanager.BillApi;
import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.common.ResultCallback;
import cn.prilafen.android.billmanager.event.CloseEvent;
import cn.prilafen.android.billmanager.event.EventTracker;
import cn.prilafen.android.billmanager.event.BillEvent;
import cn.prilafen.android.billmanager.net.RequestSender;
import cn.prilafen.android.billmanager.model.StageBillApi;
import cn.prilafen.android.billmanager.model.RepaymentStatusApi;
import cn.prilafen.android.billmanager.model.platform.PaymentInfo;
import cn.prilafen.android.billmanager.model.platform.PlatformPayer;
import cn.prilafen.android.billmanager.model.bean.bfloan.DnhCloanRepayRequestBean;
import cn.prilafen.android.billmanager.model.bean.bfloan.RepaymentPrePayResponse;
import cn.prilafen.android.billmanager.view.bfloanbill.BmRepayResultActvity;
import cn.prilafen.android.billmanager.view.bfloanbill.entrance.BmCloanRepayResultEntrance;
import cn.prilafen.android.billmanager.view.bfloanbill.entrance.BmDnhRepayResultEntrance;
import cn.prilafen.android.billmanager.view.stage.entrance.BmStageRepayResultEntrance;
import cn.prilafen.android.cash.component.PayCallBack;
import cn.prilafen.android.cash.component.PayResult;
import cn.prilafen.android.lib.base.common.util.LogUtils;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;

public class BmRepayPresenter extends BasePresenter<FeedbackContracts.FeedbackView> implements FeedbackContracts.FeedbackPresenter {


    public BmRepayPresenter(FeedbackContracts.FeedbackView view) {
        super(view);
    }

    /**
     * Read from the "billType" extra, or -1 when absent; left at 0 if loadArguments never ran,
     * which makes confirmPay show the unknown-type toast.
     */
    public int billType;
    /**
     * Starts as the Intent amount, then is overwritten with the view's input each time a prepay
     * request is built.
     */
    public String amount ;//输入金额
    /**
     * Keeps the Intent amount so getAmount is unaffected when amount is replaced by the user's
     * input.
     */
    public String originalAmount;

    public int payType;

    public String fullBalance;

    /**
     * Reused by both result-page methods; each call replaces it with a new Intent before adding
     * extras.
     */
    private Intent resultIntent;

    @Override
    public void loadArguments() {
        // With no view or no Intent nothing is loaded, and the fields keep their defaults (0 and
        // null).
        if (getView() != null && getView().getActivityIntent() != null) {
            billType = getView().getActivityIntent().getIntExtra("billType", -1);
            amount = getView().getActivityIntent().getStringExtra("amount");
            originalAmount = amount;

            payType = getView().getActivityIntent().getIntExtra("pay_type", -1);
            fullBalance = getView().getActivityIntent().getStringExtra("key_full_balance");

            getView().showRepayInfo(billType, amount, payType, fullBalance);
        }
    }

    @Override
    public void confirmPay() {
        if (!isViewAvailable()) {
            return;
        }

        // Example: billType 13 sends no tracking event and calls requestPrePay, which sets bizType
        // 2 and oarType 1.
        switch (billType) {
            case 4:
                EventTracker.track(BillEvent.BM_EVENT_STAGE_PAY_CONFIRM);
                // The argument is the repayEntrance passed to prepayStageBill: 0 here for type 4
                // and 1 for type 15.
                requestRepayPayment(0);
                break;
            case 5:
                EventTracker.track(BillEvent.BM_EVENT_DNH_PAY_CONFIRM);
                requestPrePay();
                break;
            case 6:
                EventTracker.track(BillEvent.BM_EVENT_CLOAN_PAY_CONFIRM);
                requestPrePay();
                break;
            case 13:
                requestPrePay();
                break;
            case 14:
                requestPrePay();
                break;
            case 15:
                requestRepayPayment(1);
                break;
            default:
                getView().showToast("未知还款类型");
                break;
        }
    }

    @Override
    public String getAmount() {
        // Null or empty originalAmount reports "0", so callers always get a non-empty string.
        return TextUtils.isEmpty(originalAmount) ? "0" : originalAmount;
    }

    @Override
    public int getPayType() {
        return payType;
    }

    @Override
    public int getWithHolding() {
        // Returns -1 when the view, its Intent or the extra is missing, matching the default used
        // by the requests.
        if (getView() != null && getView().getActivityIntent() != null) {
            return getView().getActivityIntent().getIntExtra("withHolding", -1);
        }
        return -1;
    }

    private void requestPrePay() {
        if (!isViewAvailable()) {
            return;
        }
        // Every callback path below calls hideLoading3, so the indicator is always cleared.
        showLoading2("");
        // 此处获取输入的结果
        amount = getView().getInputAmount();
        DnhCloanRepayRequestBean bean = new DnhCloanRepayRequestBean();
        // Example: billType 6 gives bizType 3 and leaves oarType at the bean's default because 6
        // is not 13 or 14.
        if (billType == 5 || billType == 13) {
            bean.bizType = 2;
        } else if (billType == 6 || billType == 14) {
            bean.bizType = 3;
        }

        // oarType is set only for 13 and 14, which otherwise share bizType with 5 and 6.
        if (billType == 13 || billType == 14) {
            bean.oarType = 1;
        }
        // Reads the same "pay_type" extra that loadArguments stores in payType.
        bean.repaymentCode = getView().getActivityIntent().getIntExtra("pay_type", -1);
        bean.repayAmount = amount;
        bean.loanId = getView().getActivityIntent().getStringExtra("loanId");
        bean.fullBillMonth = getView().getActivityIntent().getStringExtra("fullBillMonth");
        bean.withholding = getView().getActivityIntent().getIntExtra("withHolding", -1);
        RequestSender.send(getView().getActivity(), BillApi.dnhConfirmRepayment, bean, new NetCallback<RepaymentPrePayResponse>() {
            @Override
            public void onSuccess(RepaymentPrePayResponse data, boolean isCache) {
                RepaymentPrePayResponse response = data;
                handleRepayResponse(response, isCache);
            }

            public void handleRepayResponse(RepaymentPrePayResponse response, boolean isCache) {
                hideLoading3();
                // Loading is hidden before branching. channelType 1 pays by order, 2 hands off to
                // PlatformPayer, and any other value only shows a toast.
                switch (response.channelType) {
                    case 1:
                        payByChannel(response);
                        break;
                    case 2:
                        goPlatformPay2(response);
                        break;
                    default:
                        showMessage("未知支付方式");
                        break;
                }
            }

            @Override
            public void onError(NetError error) {
                showError(error);
                hideLoading3();
            }
        });
    }

    private void requestRepayPayment(final int repayEntrance) {
        if (!isViewAvailable()) {
            return;
        }
        showLoading2("");

        // 此处获取输入的结果
        amount = getView().getInputAmount();
        // A missing extra yields -1, which is boxed as -1L for prepayStageBill.
        int withHolding = getView().getActivityIntent().getIntExtra("withHolding", -1);
        StageBillApi.prepayStageBill(getView().getActivity(),
                repayEntrance, payType, amount, Long.valueOf(withHolding),
                new ResultCallback<RepaymentPrePayResponse>() {
                    @Override
                    public void onSuccess(RepaymentPrePayResponse response) {
                        hideLoading3();
                        // Only channelType 1 is handled on this path; any other value, 2 included,
                        // ends in the toast.
                        switch (response.channelType) {
                            case 1:
                                payByChannel(response);
                                break;
                            default:
                                showMessage("未知支付方式");
                                break;
                        }
                    }

                    @Override
                    public void onError(String s) {
                        hideLoading3();
                        showMessage(s);
                    }
                });
    }

    private void payByChannel(final RepaymentPrePayResponse response) {
        if (!isViewAvailable()) {
            return;
        }
        // Pays with the repaymentId, prePayOrderId and bizId taken from the prepay response.
        RepaymentStatusApi.payByOrder(getView().getActivity(), response.repaymentId, response.prePayOrderId, response.bizId, new PayCallBack() {
            @Override
            public void payResult(PayResult payResult) {
                // Status 0 and 1 both open the result page, -2 shows a cancel toast, and every
                // other status shows a failure toast.
                switch (payResult.status) {
                    case 0:
                        goResultPage(response);
                        break;
                    case 1:
                        goResultPage(response);
                        break;
                    case -2:
                        showMessage("支付取消");
                        break;
                    default:
                        showMessage("支付失败");
                        break;
                }
            }

            @Override
            public void jumpOtherPage(Object o) {

            }
        });
    }

    private void goPlatformPay2(final RepaymentPrePayResponse response) {
        LogUtils.log("dbg", "dbg->goPlatformPay(1)");
        if (!isViewAvailable()) {
            return;
        }
        // billType 5 and 13 map to bizType 2, 6 and 14 to bizType 3, and every other type sends -1.
        int bizType = -1;
        if (billType == 5 || billType == 13) {
            bizType = 2;
        } else if (billType == 6 || billType == 14) {
            bizType = 3;
        }
        // Combines amount, card and channel data from the prepay response with loan, bill month,
        // withholding and pay type read again from the Intent.
        PaymentInfo paymentInfo = new PaymentInfo();
        paymentInfo.repaymentId = response.repaymentId;
        paymentInfo.repayAmount = response.repayAmount;
        paymentInfo.bizType = bizType;
        paymentInfo.repayType = response.repayType;
        paymentInfo.bankCardId = response.bankCardId;
        paymentInfo.channel = response.channel;
        paymentInfo.fullBillMonth = getView().getActivityIntent().getStringExtra("fullBillMonth");
        paymentInfo.withHolding = getView().getActivityIntent().getIntExtra("withHolding", -1);
        paymentInfo.loanId = getView().getActivityIntent().getStringExtra("loanId");
        paymentInfo.payType = getView().getActivityIntent().getIntExtra("pay_type", -1);

        // On success the result page is opened with the other-platform flag; on error the message
        // is shown as a toast.
        PlatformPayer payer = new PlatformPayer(getView().getActivity(), new PlatformPayer.PlatformPayListener() {
            @Override
            public void onSuccess() {
                goOtherPlatformResultPage(response);
            }

            @Override
            public void onError(String s) {
                showMessage(s);
            }
        }, paymentInfo);
        LogUtils.log("dbg", "dbg->goPlatformPay(1)-platformPayParam:" + paymentInfo.toString());
        payer.pay();

    }

    /**
     * Checks only that getView() is non-null, not isViewAvailable, before showing the toast.
     */
    private void showMessage(String msg) {
        if (getView() != null) {
            getView().showToast(msg);
        }
    }

    private void goResultPage(RepaymentPrePayResponse response) {
        if (isViewAvailable()) {
            // Types 4, 5 and 6 each have their own result entrance; all others, such as 13, 14 and
            // 15, share BmRepayResultActvity.
            switch (billType) {
                case 4:
                    resultIntent = new Intent(getView().getActivity(), BmStageRepayResultEntrance.class);
                    break;
                case 5:
                    resultIntent = new Intent(getView().getActivity(), BmDnhRepayResultEntrance.class);
                    break;
                case 6:
                    resultIntent = new Intent(getView().getActivity(), BmCloanRepayResultEntrance.class);
                    break;
                default:
                    resultIntent = new Intent(getView().getActivity(), BmRepayResultActvity.class);
                    break;
            }

            // The amount sent to the result page comes from the response, not from the user's
            // input.
            resultIntent.putExtra("amount", response.repayAmount);
            resultIntent.putExtra("billType", billType);
            resultIntent.putExtra("repaymentId", response.repaymentId);
            getView().getActivity().startActivity(resultIntent);
        }

        // Posted outside the availability check, so the CloseEvent goes out even when no result
        // page was started.
        EventBus.getDefault().post(new CloseEvent(billType, true ));
    }

    /**
     * Same routing as goResultPage, plus an "isOtherPlatform" extra set to true so the result page
     * can tell the PlatformPayer flow apart.
     */
    private void goOtherPlatformResultPage(RepaymentPrePayResponse response) {
        if (isViewAvailable()) {
            switch (billType) {
                case 4:
                    resultIntent = new Intent(getView().getActivity(), BmStageRepayResultEntrance.class);
                    break;
                case 5:
                    resultIntent = new Intent(getView().getActivity(), BmDnhRepayResultEntrance.class);
                    break;
                case 6:
                    resultIntent = new Intent(getView().getActivity(), BmCloanRepayResultEntrance.class);
                    break;
                default:
                    resultIntent = new Intent(getView().getActivity(), BmRepayResultActvity.class);
                    break;
            }

            resultIntent.putExtra("amount", response.repayAmount);
            resultIntent.putExtra("billType", billType);
            resultIntent.putExtra("repaymentId", response.repaymentId);
            resultIntent.putExtra("isOtherPlatform", true);
            getView().getActivity().startActivity(resultIntent);
        }

        EventBus.getDefault().post(new CloseEvent(billType, true ));
    }
}
