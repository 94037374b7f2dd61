package cn.prilafen.dnh.model.request;

public class StageDetailInput {
    public String loanId;
}
