package cn.prilafen.host.model;

/**
 * 首页入口上的气泡消息
 */
public class HomeItemMessage {
    public String id;
    public String content;
    public String icon;
    public String linkUrl;
    public int num;
    public String scmId;
    public String eventShowId;
    public String eventClickId;
}
