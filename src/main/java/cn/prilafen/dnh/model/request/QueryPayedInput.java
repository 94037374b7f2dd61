package cn.prilafen.dnh.model.request;

public class QueryPayedInput {
    public String month;
    public int verifyType;
}
