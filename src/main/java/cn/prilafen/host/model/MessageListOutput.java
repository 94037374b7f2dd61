package cn.prilafen.host.model;

import java.util.List;

/**
 * 消息列表
 */
public class MessageListOutput {
    public List<MessageBody> content;
}
