package cn.prilafen.dnh.model.request;

public class LoanRecordInput {
    public int status;
    public int offset;
    public int limit;
}
