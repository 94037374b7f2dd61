package cn.prilafen.android.stages.model;

public class TransactionStatusInput {
    public String repaymentId;
}
