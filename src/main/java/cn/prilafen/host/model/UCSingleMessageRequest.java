package cn.prilafen.host.model;

/**
 * 拉取一个频道的资讯：method 0 首屏，1 加载更多（带上最后一条的 recoid 和 grabTime）
 */
public class UCSingleMessageRequest {
    public String appName;
    public String appVersion;
    public String cityName;
    public String cityCode;
    public String deviceNo;
    public int deviceType;
    public String netType;
    public String clientNo;
    public int contentRatio;
    public long channelId;
    public int method;
    public String recoid;
    public long grabTime;
}
