/*
 * Request input for a product's coupon list, keyed by product id.
 */
package cn.prilafen.android.stages.bean.coupon;

public class DetailCouponListInput {

    /**
     * 商品ID
     */
    public String productId;

}
