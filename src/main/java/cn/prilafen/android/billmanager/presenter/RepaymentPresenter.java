/*
 * Drives the credit card repayment screen from page load to payment result. loadRepayPage takes
 * one of two paths. If the intent carries a "continuPayBean" OrderContinueResponseBean, as
 * continuePay sets when it restarts CreditCardRepayActivity, it shows that pending order and pays
 * it at once. Otherwise it fetches page data for the bill and card ids in the extras. A fresh
 * payment goes from submitPreorder to BillRepayApi.preOrder to BillRepayApi.pay, and both payment
 * paths end in navigateToResult, which opens RepaymentResultActivity and posts
 * RepaymentFinishEvent. The fields carry state between calls: the pending order, the card id from
 * the intent, the last coupon id and the id of the preorder request in flight. Most public methods
 * act only when isViewUnavailable() returns true.
 */
package cn.prilafen.android.billmanager.presenter;

import android.content.Intent;
import android.os.Bundle;

import cn.prilafen.android.billmanager.BillApi;
import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.contract.RepaymentContracts;
import cn.prilafen.android.billmanager.event.RepaymentFinishEvent;
import cn.prilafen.android.billmanager.model.BillRepayApi;
import cn.prilafen.android.billmanager.model.bean.creditrepay.CouponsPromotionInfo;
import cn.prilafen.android.billmanager.model.bean.creditrepay.OrderCancelAndContinueRequestBean;
import cn.prilafen.android.billmanager.model.bean.creditrepay.OrderContinueResponseBean;
import cn.prilafen.android.billmanager.model.bean.creditrepay.RepaymentPageRequestBean;
import cn.prilafen.android.billmanager.model.bean.creditrepay.RepaymentPageResponseBean;
import cn.prilafen.android.billmanager.model.bean.creditrepay.WalletDialogRequestBean;
import cn.prilafen.android.billmanager.model.bean.creditrepay.WalletDialogResponseBean;
import cn.prilafen.android.billmanager.model.bean.request.RepaymentPreorderRequestBean;
import cn.prilafen.android.billmanager.model.bean.response.OnlyList;
import cn.prilafen.android.billmanager.model.bean.response.PreOrderResponseBean;
import cn.prilafen.android.billmanager.model.bean.response.RepaymentCalculateFeeResponseBean;
import cn.prilafen.android.billmanager.net.RequestSender;
import cn.prilafen.android.billmanager.view.creditrepay.CreditCardRepayActivity;
import cn.prilafen.android.billmanager.view.creditrepay.RepaymentCardListActivity;
import cn.prilafen.android.billmanager.view.creditrepay.RepaymentResultActivity;
import cn.prilafen.android.cash.component.PayCallBack;
import cn.prilafen.android.cash.component.PayResult;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;

import org.greenrobot.eventbus.EventBus;

public class RepaymentPresenter extends BasePresenter<RepaymentContracts.RepaymentView> implements RepaymentContracts.RepaymentPresenter {
    /**
     * Taken either from the pending order or from the page response, whichever path loadRepayPage
     * followed.
     */
    private String totalAmount = null;
    /**
     * Card id from the "bankCardId" extra. While it is non-null, selectBankCard does nothing, so a
     * card passed in by the caller is not replaced from this screen.
     */
    private String bankCardId = null;
    private int pendingRequestId = -1;
    /**
     * Id returned by BillRepayApi.preOrder for the request in flight, or -1 when none is tracked.
     * submitPreorder uses it to cancel a superseded request.
     */
    private int preorderRequestId = -1;
    /**
     * Non-null only when the screen was opened to resume a pending order. payContinue,
     * hasContinuePayBean and getPendingOrder all read it.
     */
    private OrderContinueResponseBean continuePayBean;
    /**
     * Last coupon passed to calculateFee(String, String), reused later by calculateFeeWithWallet.
     */
    private String couponId;

    public RepaymentPresenter(RepaymentContracts.RepaymentView view) {
        super(view);
    }

    public String getBankCardId() {
        return bankCardId;
    }

    @Override
    public void loadRepayPage() {
        Bundle bundle = getView().getIntent().getExtras();
        // Without extras, continuePayBean stays null and the page request goes out with null bill
        // and card ids.
        if (bundle != null) {
            // The key "continuPayBean" must match the one continuePay writes. A different spelling
            // would make every resumed order load as a new page.
            continuePayBean = (OrderContinueResponseBean) bundle.getSerializable("continuPayBean");
        }
        if (continuePayBean != null) {
            // On this path totalAmount comes from the pending order, and no page-data request is
            // sent.
            totalAmount = continuePayBean.totalAmount;
            getView().showContinuePayInfo(continuePayBean);
            payContinue();
        } else {
            if (isViewUnavailable()) {
                String billId = null;
                if (bundle != null) {
                    billId = bundle.getString("billId");
                    bankCardId = bundle.getString("bankCardId");
                }
                showLoading2("");
                RequestSender.request(getView().getActivity(), BillApi.payGoPageData, new RepaymentPageRequestBean(billId, bankCardId), new NetCallback<RepaymentPageResponseBean>() {
                    @Override
                    public void onSuccess(RepaymentPageResponseBean data, boolean isFromCache) {
                        onRepaymentPage(data, isFromCache);
                    }

                    public void onRepaymentPage(RepaymentPageResponseBean responseBean, boolean isFromCache) {
                        // Rechecked because the response can arrive after the view has gone.
                        if (isViewUnavailable()) {
                            getView().showRepaymentPage(responseBean);
                            totalAmount = responseBean.totalAmount;
                            hideLoading3();
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                        if (isViewUnavailable()) {
                            hideLoading3();
                            getView().showErrorMessage(error.getErrorMsg());
                        }
                    }
                });
            }
        }
    }

    @Override
    public void payContinue() {
        if (isViewUnavailable()) {
            // Pays the pending order with its stored biz, order and prepay ids. continuePayBean
            // must be non-null, and loadRepayPage checks this before calling.
            BillRepayApi.pay(getView().getActivity(), continuePayBean.bizId, continuePayBean.orderId, continuePayBean.prePayOrderId, new PayCallBack() {
                @Override
                public void payResult(PayResult result) {
                    // Statuses 0 and 1 both reach navigateToResult with the order's repay info.
                    // Statuses -1 and -2 close the activity, and any other status only shows an
                    // empty error message through resetView.
                    switch (result.status) {
                        case 0:
                            onPaySuccess(result, continuePayBean.getRepayInfo());
                            break;
                        case 1:
                            onPayFailed(result, continuePayBean.getRepayInfo());
                            break;
                        case -2:
                        case -1:
                            getView().getActivity().finish();
                            break;
                        default:
                            resetView();
                            break;
                    }
                }

                @Override
                public void jumpOtherPage(Object o) {
                }
            });
        }
    }

    @Override
    public boolean hasContinuePayBean() {
        return continuePayBean != null;
    }

    @Override
    public OrderContinueResponseBean getPendingOrder() {
        return continuePayBean;
    }

    @Override
    public void selectBankCard() {
        // A card passed in through the intent fixes the choice, so the card list opens only when
        // none was given.
        if (bankCardId == null) {
            if (isViewUnavailable()) {
                Intent intent = new Intent(getView().getActivity(), RepaymentCardListActivity.class);
                // The bill id string from the extras is forwarded as "billInfo". The chosen card
                // comes back to the activity's onActivityResult under request code 112.
                intent.putExtra("billInfo", getView().getIntent().getExtras().getString("billId"));
                getView().getActivity().startActivityForResult(intent, 112);
            }
        }
    }

    @Override
    public void hideWalletDialog() {
        if (isViewUnavailable()) {
            // Opens the add-bank-card flow through BillRepayApi.openAddBankCard, passing false.
            BillRepayApi.openAddBankCard(getView().getActivity(), false);
        }
    }

    /**
     * Sends the same payUserWallet request as showWalletDialog. The only difference is that the
     * result goes to showWalletInfo instead of showWalletDialog.
     */
    public void loadWalletInfo(String userBankNo, String orderId) {
        if (isViewUnavailable()) {
            showLoading2("");
            RequestSender.request(getView().getActivity(), BillApi.payUserWallet, new WalletDialogRequestBean(userBankNo, orderId), new NetCallback<WalletDialogResponseBean>() {
                @Override
                public void onSuccess(WalletDialogResponseBean data, boolean isFromCache) {
                    onWalletInfoLoaded(data, isFromCache);
                }

                public void onWalletInfoLoaded(WalletDialogResponseBean responseBean, boolean isFromCache) {
                    if (isViewUnavailable()) {
                        // A null body counts as a failure: an empty message plus error page -1.
                        // The loading indicator is closed in both branches.
                        if (responseBean == null) {
                            getView().showErrorMessage("");
                            getView().showErrorPage(-1);
                        } else {
                            getView().showWalletInfo(responseBean);
                        }
                        hideLoading3();
                    }
                }

                @Override
                public void onError(NetError error) {
                    if (isViewUnavailable()) {
                        getView().showErrorMessage(error.getErrorMsg());
                        hideLoading3();
                    }
                }
            });
        }
    }

    @Override
    public void showWalletDialog(String userBankNo, String orderId) {
        if (isViewUnavailable()) {
            showLoading2("");
            RequestSender.request(getView().getActivity(), BillApi.payUserWallet, new WalletDialogRequestBean(userBankNo, orderId), new NetCallback<WalletDialogResponseBean>() {
                @Override
                public void onSuccess(WalletDialogResponseBean data, boolean isFromCache) {
                    onWalletDialogLoaded(data, isFromCache);
                }

                public void onWalletDialogLoaded(WalletDialogResponseBean responseBean, boolean isFromCache) {
                    if (isViewUnavailable()) {
                        if (responseBean == null) {
                            getView().showErrorMessage("");
                            getView().showErrorPage(-1);
                        } else {
                            getView().showWalletDialog(responseBean);
                        }
                        hideLoading3();
                    }
                }

                @Override
                public void onError(NetError error) {
                    if (isViewUnavailable()) {
                        getView().showErrorMessage(error.getErrorMsg());
                        hideLoading3();
                    }
                }
            });
        }
    }

    @Override
    public void loadCouponList(final boolean hasDiscount, String totalAmount) {
        if (isViewUnavailable()) {
            showLoading2("");
            BillRepayApi.getCouponsList(getView().getActivity(), totalAmount, new NetCallback<OnlyList<CouponsPromotionInfo>>() {
                @Override
                public void onSuccess(OnlyList<CouponsPromotionInfo> data, boolean isFromCache) {
                    onCouponsLoaded(data, isFromCache);
                }

                public void onCouponsLoaded(OnlyList<CouponsPromotionInfo> response, boolean isFromCache) {
                    // Nothing is shown when the view is gone or the response body is null.
                    if (getView() == null || response == null) {
                        return;
                    }
                    hideLoading3();
                    getView().showCoupons(response.list, hasDiscount);
                }

                @Override
                public void onError(NetError error) {
                    showError(error);
                    hideLoading3();
                }
            });
        }
    }

    @Override
    public void submitPreorder(RepaymentPreorderRequestBean request) {
        if (isViewUnavailable()) {
            showLoading2("");
            // cancel the previous preorder request still in flight
            if (preorderRequestId != -1) {
                RequestSender.cancel(getView().getActivity(), preorderRequestId);
            }
            // The returned id is stored so the next submit can cancel this request if it is still
            // pending.
            preorderRequestId = BillRepayApi.preOrder(getView().getActivity(), request, new NetCallback<PreOrderResponseBean>() {
                @Override
                public void onSuccess(PreOrderResponseBean data, boolean isFromCache) {
                    onPreorderResponse(data, isFromCache);
                }

                public void onPreorderResponse(final PreOrderResponseBean response, boolean isFromCache) {
                    // A null body is ignored.
                    if (response != null && isViewUnavailable()) {
                        hideLoading3();
                        // An existing unpaid order stops the flow here: its orderId goes to
                        // showUnpaidOrder and no payment starts.
                        if (response.hasUnpayOrder) {
                            getView().showUnpaidOrder(response.orderId);
                        } else {
                            BillRepayApi.pay(getView().getActivity(), response.bizId, response.orderId, response.prePayOrderId, new PayCallBack() {
                                @Override
                                public void payResult(PayResult result) {
                                    // Unlike payContinue, any status other than 0 or 1 cancels the
                                    // new order on the server through cancelOrder before resetting
                                    // the view.
                                    switch (result.status) {
                                        case 0:
                                            onPaySuccess(result, response);
                                            break;
                                        case 1:
                                            onPayFailed(result, response);
                                            break;
                                        default:
                                            cancelOrder(response.orderId);
                                            resetView();
                                            break;
                                    }
                                }

                                @Override
                                public void jumpOtherPage(Object o) {
                                }
                            });
                            // Cleared once the payment has been handed off, so the next submit has
                            // nothing to cancel.
                            preorderRequestId = -1;
                        }
                    }
                }

                @Override
                public void onError(NetError error) {
                    if (getView() != null) {
                        // Also cleared on failure. The error is reported twice: through the base
                        // showError and as the view's own error message.
                        preorderRequestId = -1;
                        showError(error);
                        getView().showErrorMessage(error.getErrorMsg());
                        hideLoading3();
                    }
                }
            });
        }
    }

    @Override
    public void calculateFee(String billId, String totalAmount, String couponId) {
        // Example: a null totalAmount is sent as "0", while "120.50" is sent unchanged. The
        // substitution happens before the view guard, so the amount sent is never null.
        String amount = totalAmount != null ? totalAmount : "0";
        if (isViewUnavailable()) {
            BillRepayApi.calculateRepayFee(getView().getActivity(), billId, amount, couponId, new NetCallback<RepaymentCalculateFeeResponseBean>() {
                @Override
                public void onSuccess(RepaymentCalculateFeeResponseBean data, boolean isFromCache) {
                    onFeeCalculated(data, isFromCache);
                }

                public void onFeeCalculated(RepaymentCalculateFeeResponseBean responseBean, boolean isFromCache) {
                    // Fee results are dropped when the view is gone or the body is null. Errors
                    // only go to showError.
                    if (getView() != null && responseBean != null) {
                        getView().showRepayFee(responseBean);
                    }
                }

                @Override
                public void onError(NetError error) {
                    showError(error);
                }
            });
        }
    }

    /**
     * The fee for this screen's bill; the coupon is kept for the wallet's recalculation.
     */
    @Override
    public void calculateFee(String repayAmount, String couponId) {
        this.couponId = couponId;
        if (getView() != null) {
            // The bill id is read from the intent's "billId" extra on every call. getStringExtra
            // gives null when that extra is absent.
            calculateFee(getView().getIntent().getStringExtra("billId"), repayAmount, couponId);
        }
    }

    @Override
    public void calculateFeeWithWallet(String repayAmount, String couponMoney, String walletAmount) {
        // Example: after calculateFee("100", "c1"), calling calculateFeeWithWallet("80", x, y)
        // sends amount "80" with coupon "c1" for the same bill.
        calculateFee(repayAmount, couponId);
    }

    @Override
    public void cancelOrder(long orderId) {
        if (isViewUnavailable()) {
            // Success is ignored. Only a failure reaches the view, as an empty error message.
            RequestSender.request(getView().getActivity(), BillApi.payCancelOrder,
                    new OrderCancelAndContinueRequestBean(orderId),
                    new NetCallback() {
                        @Override
                        public void onSuccess(Object data, boolean isFromCache) {

                        }

                        @Override
                        public void onError(NetError error) {
                            if (getView() != null) {
                                getView().showErrorMessage("");
                            }
                        }
                    });
        }
    }

    @Override
    public void continuePay(final long orderId) {
        if (isViewUnavailable()) {
            showLoading2("");
            // On success a new CreditCardRepayActivity starts with the returned bean under
            // "continuPayBean", which loadRepayPage reads to resume the payment directly.
            RequestSender.request(getView().getActivity(), BillApi.payGoOnPayOrder,
                    new OrderCancelAndContinueRequestBean(orderId),
                    new NetCallback<OrderContinueResponseBean>() {
                        @Override
                        public void onSuccess(OrderContinueResponseBean data, boolean isFromCache) {
                            onContinuePayLoaded(data, isFromCache);
                        }

                        public void onContinuePayLoaded(OrderContinueResponseBean responseBean, boolean isFromCache) {
                            if (isViewUnavailable()) {
                                hideLoading3();
                                if (responseBean == null) {
                                    getView().showErrorMessage("");
                                    getView().showErrorPage(-1);
                                } else {
                                    Intent intent = new Intent(getView().getActivity(), CreditCardRepayActivity.class);
                                    intent.putExtra("continuPayBean", responseBean);
                                    getView().getActivity().startActivity(intent);
                                }
                            }
                        }

                        @Override
                        public void onError(NetError error) {
                            if (isViewUnavailable()) {
                                getView().showErrorMessage(error.getErrorMsg());
                                hideLoading3();
                            }
                        }
                    });
        }
    }

    /**
     * Success and failure take the same route to the result screen, carrying the order from the
     * preorder or the pending order.
     */
    private void onPaySuccess(PayResult result, PreOrderResponseBean response) {
        navigateToResult(response);
    }

    private void onPayFailed(PayResult result, PreOrderResponseBean response) {
        navigateToResult(response);

    }

    /**
     * Puts order_id as a long (the key RepaymentResultPresenter reads) and isComplete set to true.
     * RepaymentFinishEvent is posted to the default EventBus even when the view is gone.
     */
    private void navigateToResult(PreOrderResponseBean response) {
        if (isViewUnavailable()) {
            Intent intent = new Intent(getView().getActivity(), RepaymentResultActivity.class);
            intent.putExtra("order_id", response.orderId);
            intent.putExtra("isComplete", true);
            getView().getActivity().startActivity(intent);
        }
        EventBus.getDefault().post(new RepaymentFinishEvent());
    }

    /**
     * Shows an empty error message. The payment callbacks use it for outcomes they do not handle
     * otherwise.
     */
    private void resetView() {
        if (getView() != null) {
            getView().showErrorMessage("");
        }
    }


}
