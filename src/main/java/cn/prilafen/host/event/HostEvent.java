package cn.prilafen.host.event;

/**
 * 宿主事件的基类（MainActivity 统一订阅）
 */
public class HostEvent {
}
