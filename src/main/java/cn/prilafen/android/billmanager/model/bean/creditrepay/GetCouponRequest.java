package cn.prilafen.android.billmanager.model.bean.creditrepay;

import java.io.Serializable;

public class GetCouponRequest implements Serializable {
    public long orderId;
    public long couponAmount;
    public long couponId;

    public GetCouponRequest(long orderId, long couponAmount, long couponId) {
        this.orderId = orderId;
        this.couponAmount = couponAmount;
        this.couponId = couponId;
    }
}
