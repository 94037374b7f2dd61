package cn.prilafen.android.stages.event;

/**
 * 购物车里改了商品件数
 */
public class StagesCartUpdateEvent {
    public long productId;
    public int num;
    public long supplierId;
}
