package cn.prilafen.host.event;

/**
 * 首页配置刷新后通知底部 tab 刷新
 */
public class HomeRefreshEvent {
}
