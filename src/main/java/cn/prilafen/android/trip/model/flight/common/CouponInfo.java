package cn.prilafen.android.trip.model.flight.common;

import java.util.List;

/**
 * 下单使用的优惠券
 */
public class CouponInfo {

    public List<String> ticketIDS;
    public float totalDiscountPrice;
}
