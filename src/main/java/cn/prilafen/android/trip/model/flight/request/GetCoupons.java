package cn.prilafen.android.trip.model.flight.request;

/**
 * 领取优惠券
 */
public class GetCoupons {

    public String[] rpCodes;
    public int categoryCodes;
}
