package cn.prilafen.dnh.model.request;

public class CashRepayInput {
    public String repaymentId;
    public String amount;
}
