package cn.prilafen.host.model;

/**
 * 标记消息已读（modifyFlag 2）
 */
public class MessageReadInput {
    public String id;
    public long sendTime;
    public int modifyFlag;
}
