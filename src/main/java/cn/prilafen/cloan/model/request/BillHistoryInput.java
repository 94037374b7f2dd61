package cn.prilafen.cloan.model.request;

/**
 * 历史账单（order 0 按月倒序）
 */
public class BillHistoryInput extends CloanBaseRequest {

    public int order;
    public int offset;
    public int limit;
}
