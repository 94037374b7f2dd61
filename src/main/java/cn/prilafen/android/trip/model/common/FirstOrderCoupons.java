package cn.prilafen.android.trip.model.common;

import java.util.List;

/**
 * 首单特价优惠券
 */
public class FirstOrderCoupons {

    private List<CouponInfo> couponList;

    public List<CouponInfo> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<CouponInfo> couponList) {
        this.couponList = couponList;
    }

    public static class CouponInfo {
        /**
         * 券适用的业务：机票、火车票或专车
         */
        public String bizType;
        public String couponName;
        public String couponValue;
        public String useRule;
    }
}
