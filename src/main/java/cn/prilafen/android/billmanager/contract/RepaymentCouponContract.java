/*
 * Presenter and view for repayment coupons: requestCoupons leads to showRepaymentCoupons with a
 * list of RepaymentCouponInfo, and useNoCoupon is a separate action that takes no arguments.
 */
package cn.prilafen.android.billmanager.contract;

import cn.prilafen.android.billmanager.common.BaseView;
import cn.prilafen.android.billmanager.model.bean.response.RepaymentCouponInfo;

import java.util.List;

/**
 * <pre>
 *     可用优惠券记录
 * </pre>
 */
public interface RepaymentCouponContract {
    interface Presenter extends cn.prilafen.android.billmanager.common.Presenter<View2> {

        void requestCoupons();

        void useNoCoupon();
    }

    interface View2 extends BaseView {
        void showRepaymentCoupons(List<RepaymentCouponInfo> couponInfos);

        void showCouponCount(int resultCode);
    }
}
