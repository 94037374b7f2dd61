package cn.prilafen.dnh.model.request;

public class RepayRecordInput {
    public int limit;
    public int offset;
}
