package cn.prilafen.host.event;

/**
 * 定位结束
 */
public class LocationEvent {
}
