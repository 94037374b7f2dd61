package cn.prilafen.android.lib.base.webview.model;

/**
 * 设备信息
 */
public class DeviceInfo {
    public String model;
    public String system;
    public int screenHeight;
    public int screenWidth;
    public int networkType;
    public int statusBarHeight;
    public int nfc;
    public int root;
    public String ip;
    public String normalId;
    public String uniqueId;
}
