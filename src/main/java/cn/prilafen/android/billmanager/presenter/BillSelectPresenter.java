/*
 * Passes values from the launching Intent straight to the view: requestCoupons shows the
 * parcelable list stored under "data", and useNoCoupon shows the int stored under "position", -1
 * when it is absent.
 */
package cn.prilafen.android.billmanager.presenter;

import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.contract.RepaymentCouponContract;

import java.util.ArrayList;

public class BillSelectPresenter extends BasePresenter<RepaymentCouponContract.View2> implements RepaymentCouponContract.Presenter {

    public BillSelectPresenter(RepaymentCouponContract.View2 view) {
        super(view);
    }

    @Override
    public void requestCoupons() {

        ArrayList billInfos = getView().getActivityIntent().getParcelableArrayListExtra("data");
        getView().showRepaymentCoupons(billInfos);
    }

    @Override
    public void useNoCoupon() {

        // The -1 default reaches showCouponCount unchanged when the Intent has no "position"
        // extra.
        int count = getView().getActivityIntent().getIntExtra("position", -1);
        getView().showCouponCount(count);
    }
}
