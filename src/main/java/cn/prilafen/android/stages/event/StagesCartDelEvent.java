package cn.prilafen.android.stages.event;

import java.util.List;

/**
 * 购物车里左滑删除商品
 */
public class StagesCartDelEvent {
    public List<String> productList;

    public StagesCartDelEvent(List<String> productList) {
        this.productList = productList;
    }
}
