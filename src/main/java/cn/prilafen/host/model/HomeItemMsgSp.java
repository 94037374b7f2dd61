package cn.prilafen.host.model;

/**
 * 本地记录的气泡消息展示次数
 */
public class HomeItemMsgSp {
    public String msgId;
    public int num;
}
