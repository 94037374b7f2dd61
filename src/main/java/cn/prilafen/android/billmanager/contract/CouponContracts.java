/*
 * Couples a coupon view with its presenter: requestCoupon and receiveCoupon start the work, and
 * results come back through showCoupon or showOrder.
 */
package cn.prilafen.android.billmanager.contract;

import cn.prilafen.android.billmanager.common.BaseView;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.model.bean.creditrepay.GetCouponResponse;
import cn.prilafen.android.billmanager.model.bean.response.RepaymentOrderInfo;

public interface CouponContracts {
    interface CouponView extends BaseView {
        void showCoupon(GetCouponResponse bean);

        void showOrder(RepaymentOrderInfo result);
    }

    interface CouponPresenter extends Presenter<CouponView> {
        void receiveCoupon();

        void requestCoupon();
    }
}
