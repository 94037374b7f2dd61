package cn.prilafen.dnh.model.request;

public class ConfirmPayInput {
    public String loanId;
    public String billMonth;
    public int repayType;
    public int status;
    public String amount;
}
