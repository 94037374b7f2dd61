package cn.prilafen.cloan.model.request;

/**
 * 借款记录分页
 */
public class BillRecordInput extends CloanBaseRequest {

    public int offset;
    public int limit;
}
