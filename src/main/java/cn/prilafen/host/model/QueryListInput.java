package cn.prilafen.host.model;

/**
 * 消息查询：queryFlag 1 只查未读数，0 查列表
 */
public class QueryListInput {
    public int start;
    public int limit;
    public String msgType;
    public int queryFlag;
    public int msgClass;
}
