package cn.prilafen.host.event;

/**
 * 刷新首页 tab 页
 */
public class HomeRefreshEvent2 {
}
