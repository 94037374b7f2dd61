package cn.prilafen.dnh.model.request;

public class QueryRepayPlanInput {
    public int limit;
    public int offset;
}
