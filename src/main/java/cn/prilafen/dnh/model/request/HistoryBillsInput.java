package cn.prilafen.dnh.model.request;

public class HistoryBillsInput {
    public int order;
    public int offset;
    public int limit;
}
