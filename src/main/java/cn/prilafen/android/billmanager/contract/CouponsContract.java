/*
 * Presenter and view for available coupons: loadCoupons takes no arguments and leads to
 * showCoupons with a list of CouponsAvaliableBillInfo.
 */
package cn.prilafen.android.billmanager.contract;

import cn.prilafen.android.billmanager.common.BaseView;
import cn.prilafen.android.billmanager.model.bean.creditrepay.CouponsAvaliableBillInfo;

import java.util.List;

/**
 * <pre>
 * 可用优惠券Presenter
 * 1、查询优惠券
 * </pre>
 */
public interface CouponsContract {
    interface Presenter extends cn.prilafen.android.billmanager.common.Presenter<View2> {
        void loadCoupons();
    }

    interface View2 extends BaseView {
        void showCoupons(List<CouponsAvaliableBillInfo> coupons);
    }
}
