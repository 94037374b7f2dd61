package cn.prilafen.android.billmanager.contract;

import cn.prilafen.android.billmanager.common.BaseView;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.model.bean.creditrepay.CouponsPromotionInfo;
import cn.prilafen.android.billmanager.model.bean.creditrepay.OrderContinueResponseBean;
import cn.prilafen.android.billmanager.model.bean.creditrepay.RepaymentPageResponseBean;
import cn.prilafen.android.billmanager.model.bean.creditrepay.WalletDialogResponseBean;
import cn.prilafen.android.billmanager.model.bean.request.RepaymentPreorderRequestBean;
import cn.prilafen.android.billmanager.model.bean.response.RepaymentCalculateFeeResponseBean;

import java.util.List;

public interface RepaymentContracts {
    interface RepaymentView extends BaseView {
        void showBillId(long billId);
        void showCalculatedFee(RepaymentCalculateFeeResponseBean repaymentBean);
        /**
         * Visibility is passed separately from the list, so hiding coupons and having no coupons
         * are distinct inputs.
         */
        void showCoupons(List<CouponsPromotionInfo> couponsInfos, boolean show);
        void showContinueOrder(OrderContinueResponseBean orderContinueBean);
        void showRepaymentPage(RepaymentPageResponseBean response);
        void showWallet(WalletDialogResponseBean walletDialog);
        void showWalletResult(WalletDialogResponseBean walletDialog);
    }

    interface RepaymentPresenter extends Presenter<RepaymentView> {
        void calculateFee(String billNo, String cardNo);
        void cancelPayment();
        void confirmPayment();
        void continueOrder();
        String getCouponId();
        boolean isCouponSelected();
        /**
         * loadBill takes the bill id as a long, while payWithCoupon takes billId as a String.
         */
        void loadBill(long billId);
        void loadCoupons();
        void loadRepaymentPage(String billNo, String cardNo);
        /**
         * Wallet data is keyed by a long channel id, not by card or bill.
         */
        void loadWallet(long channelId);
        void payWithCoupon(String couponId, String cardNo, String billId);
        void preorder(RepaymentPreorderRequestBean request);
        /**
         * Selection and coupon id are set together; isCouponSelected and getCouponId read them
         * back.
         */
        void setCouponSelected(boolean selected, String couponId);
    }
}
