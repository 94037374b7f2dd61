package cn.prilafen.android.bxqb.netRequest.request;

public class QueryCardInfoInput {
    public String bankCardNo;
}
