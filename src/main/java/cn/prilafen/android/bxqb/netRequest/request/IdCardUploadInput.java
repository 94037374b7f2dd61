package cn.prilafen.android.bxqb.netRequest.request;

public class IdCardUploadInput {
    public String idCardFrontValue;
    public String idCardBackValue;
}
