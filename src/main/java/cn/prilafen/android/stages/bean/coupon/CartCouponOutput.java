package cn.prilafen.android.stages.bean.coupon;

import java.util.List;

public class CartCouponOutput {
    public List<CouponListItemBean> list;
}
