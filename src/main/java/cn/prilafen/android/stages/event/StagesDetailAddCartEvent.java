package cn.prilafen.android.stages.event;

/**
 * 规格面板点了加入购物车，num 为件数
 */
public class StagesDetailAddCartEvent {
    public int num;
}
