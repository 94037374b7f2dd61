package cn.prilafen.host.model;

/**
 * 消息中心的一条消息：readFlag 为 1 表示已读
 */
public class MessageBody {
    public String id;
    public String text;
    public long sendTime;
    public int readFlag;
}
