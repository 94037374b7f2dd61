/*
 * Defines the credit card repayment screen and its presenter. The presenter loads the repayment
 * page, continues or cancels a pending order, loads coupons and the wallet, calculates fees and
 * submits the preorder. Each result comes back through a matching show or update method on the
 * view. Every default method only forwards its arguments to one abstract method, so implementers
 * override just the abstract ones.
 */
package cn.prilafen.android.billmanager.contract;

import android.content.Intent;

import cn.prilafen.android.billmanager.common.BaseView;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.model.bean.creditrepay.CouponsPromotionInfo;
import cn.prilafen.android.billmanager.model.bean.creditrepay.OrderContinueResponseBean;
import cn.prilafen.android.billmanager.model.bean.creditrepay.RepaymentPageResponseBean;
import cn.prilafen.android.billmanager.model.bean.creditrepay.WalletDialogResponseBean;
import cn.prilafen.android.billmanager.model.bean.request.RepaymentPreorderRequestBean;
import cn.prilafen.android.billmanager.model.bean.response.RepaymentCalculateFeeResponseBean;

import java.util.List;

/**
 * 信用卡还款页（CreditCardRepayActivity）与其 presenter（RepaymentPresenter）。
 * The screen and the presenter name some steps differently; the default methods join the two names.
 */
public interface RepaymentContracts {
    interface RepaymentView extends BaseView {
        /**
         * Lets code that holds only the view read the Intent the screen was started with, such as
         * its extras.
         */
        Intent getIntent();

        void showOrderContinue(OrderContinueResponseBean bean);

        void showRepaymentPage(RepaymentPageResponseBean bean);

        void showCalculatedFee(RepaymentCalculateFeeResponseBean bean);

        void showCoupons(List<CouponsPromotionInfo> couponList, boolean isListDialogShow);

        void showPendingOrderDialog(long orderId);

        void updateWalletAmount(WalletDialogResponseBean bean);

        void showWalletDialog(WalletDialogResponseBean bean);

        default void showContinuePayInfo(OrderContinueResponseBean bean) {
            showOrderContinue(bean);
        }

        default void showRepayFee(RepaymentCalculateFeeResponseBean bean) {
            showCalculatedFee(bean);
        }

        default void showUnpaidOrder(long orderId) {
            showPendingOrderDialog(orderId);
        }

        default void showWalletInfo(WalletDialogResponseBean bean) {
            updateWalletAmount(bean);
        }

        /**
         * Errors reuse BaseView's showToast, so changing how toasts appear also changes how these
         * messages appear.
         */
        default void showErrorMessage(String msg) {
            showToast(msg);
        }
    }

    interface RepaymentPresenter extends Presenter<RepaymentView> {
        void loadRepayPage();

        void payContinue();

        boolean hasContinuePayBean();

        OrderContinueResponseBean getPendingOrder();

        void selectBankCard();

        /**
         * Opens the add-card page for the credit card (the card is authenticated there).
         */
        void hideWalletDialog();

        void showWalletDialog(String repayAmount, String couponId);

        void loadCouponList(boolean hasDiscount, String totalAmount);

        void submitPreorder(RepaymentPreorderRequestBean request);

        /**
         * Two overloads: this one names the bill, and the next omits the bill id. All amounts and
         * coupon ids in this contract travel as strings.
         */
        void calculateFee(String billId, String totalAmount, String couponId);

        void calculateFee(String repayAmount, String couponId);

        void calculateFeeWithWallet(String repayAmount, String couponMoney, String walletAmount);

        /**
         * Orders are addressed by a long id, while bills and coupons above use strings.
         */
        void cancelOrder(long orderId);

        void continuePay(long orderId);

        default void loadRepaymentPage() {
            loadRepayPage();
        }

        default void payPendingOrder() {
            payContinue();
        }

        default boolean hasPendingOrder() {
            return hasContinuePayBean();
        }

        default void selectCard() {
            selectBankCard();
        }

        /**
         * Forwards to hideWalletDialog, whose own comment describes the add-card step, so both
         * names lead to the same method.
         */
        default void authenticateCard() {
            hideWalletDialog();
        }

        default void loadWallet(String repayAmount, String couponId) {
            showWalletDialog(repayAmount, couponId);
        }

        /**
         * The flag is called hasDiscount on loadCouponList and isListDialogShow here; it is passed
         * through unchanged, as is the amount.
         */
        default void loadCoupons(boolean isListDialogShow, String repayAmount) {
            loadCouponList(isListDialogShow, repayAmount);
        }

        default void preorder(RepaymentPreorderRequestBean request) {
            submitPreorder(request);
        }

        default void cancelPay(long orderId) {
            cancelOrder(orderId);
        }
    }
}
