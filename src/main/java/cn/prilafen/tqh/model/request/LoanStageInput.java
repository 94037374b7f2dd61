package cn.prilafen.tqh.model.request;

public class LoanStageInput {
    public String loanId;
}
