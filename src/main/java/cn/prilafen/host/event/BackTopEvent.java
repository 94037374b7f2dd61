package cn.prilafen.host.event;

/**
 * 回到顶部
 */
public class BackTopEvent {
}
