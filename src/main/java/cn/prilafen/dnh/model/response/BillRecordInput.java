package cn.prilafen.dnh.model.response;

/**
 * 记录分页请求
 */
public class BillRecordInput {
    public int offset;
    public int limit;
}
