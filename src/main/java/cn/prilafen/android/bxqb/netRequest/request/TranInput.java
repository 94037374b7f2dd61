package cn.prilafen.android.bxqb.netRequest.request;

public class TranInput {
    public String txnAmt;
    public String txnType;
    public String productCode;
}
