package cn.prilafen.tqh.model.request;

public class RepayInput {
    public int type;
    public String loanId;
    public String tenorList;
    public String amount;
}
