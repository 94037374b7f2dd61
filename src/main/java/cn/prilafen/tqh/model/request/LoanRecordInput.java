package cn.prilafen.tqh.model.request;

public class LoanRecordInput {
    public int status;
    public int page;
    public int pageSize;
}
