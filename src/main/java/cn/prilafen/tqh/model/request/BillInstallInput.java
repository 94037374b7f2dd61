package cn.prilafen.tqh.model.request;

public class BillInstallInput {
    public String loanId;
}
