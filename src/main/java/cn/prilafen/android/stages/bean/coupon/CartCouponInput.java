package cn.prilafen.android.stages.bean.coupon;

import java.util.List;

public class CartCouponInput {
    public List<String> productIds;
}
