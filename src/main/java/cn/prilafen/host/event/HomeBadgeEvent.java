package cn.prilafen.host.event;

/**
 * 网络状态/消息角标事件：type 0 WiFi、1 移动网络（角标时 0 一条、1 多条），connected 网络是否可用
 */
public class HomeBadgeEvent extends HostEvent {
    public int type;
    public boolean connected;

    public HomeBadgeEvent(int type, boolean connected) {
        this.type = type;
        this.connected = connected;
    }

    public HomeBadgeEvent(boolean connected) {
        this.connected = connected;
    }
}
