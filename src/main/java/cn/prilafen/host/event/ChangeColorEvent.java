package cn.prilafen.host.event;

/**
 * 切换状态栏样式
 */
public class ChangeColorEvent {
}
