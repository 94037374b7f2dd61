package cn.prilafen.dnh.model.request;

public class QueryStatusInput {
    public String loanId;
}
