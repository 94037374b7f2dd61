package cn.prilafen.host.event;

/**
 * 重新加载推荐商品
 */
public class RecommendRefreshEvent {
}
