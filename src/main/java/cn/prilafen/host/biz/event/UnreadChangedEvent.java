package cn.prilafen.host.biz.event;

/**
 * 未读资讯有变化
 */
public class UnreadChangedEvent {
}
