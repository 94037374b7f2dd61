package cn.prilafen.android.stages.event;

/**
 * 商品详情页各部件发给详情页的事件的共同类型
 */
public class StagesBaseEvent {
}
