package cn.prilafen.android.bxqb.netRequest.request;

public class SourceType {
    public String sourceType;
}
