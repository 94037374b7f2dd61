package cn.prilafen.android.bxqb.netRequest.request;

public class QueryTxnResultInput {
    public String productCode;
    public String txnJournalSeq;
    public String txnType;
}
