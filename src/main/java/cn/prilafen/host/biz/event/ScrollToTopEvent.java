package cn.prilafen.host.biz.event;

/**
 * 列表滚动到顶部
 */
public class ScrollToTopEvent {
}
