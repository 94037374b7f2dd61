package cn.prilafen.android.stages.event;

import java.util.List;

/**
 * 购物车里点了领券，productList 为这些商品的 id
 */
public class StagesCartCouponDialogEvent {
    public List<String> productList;

    public StagesCartCouponDialogEvent(List<String> productList) {
        this.productList = productList;
    }
}
