package cn.prilafen.android.stages.event;

/**
 * 网络连接变化：type 为 ConnectivityManager 的网络类型，-1 无网络
 */
public class NetworkEvent {
    public int type;

    public NetworkEvent(int type) {
        this.type = type;
    }

    public boolean isConnected() {
        return type >= 0;
    }

    public boolean isWifi() {
        return type == 1;
    }
}
