package cn.prilafen.android.trip.model.flight.response;

/**
 * 优惠券试算结果
 */
public class CouponsCountResponse {

    private float discountAmount;

    public float getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(float discountAmount) {
        this.discountAmount = discountAmount;
    }
}
