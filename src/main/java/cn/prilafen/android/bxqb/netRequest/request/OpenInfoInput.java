package cn.prilafen.android.bxqb.netRequest.request;

public class OpenInfoInput {
    public String name;
    public String idNo;
    public String smsId;
    public String queryId;
    public String fileNo;
    public String smsCode;
    public String bankId;
    public String bankName;
    public String cardNo;
    public String phoneNo;
    public String address;
    public String channelId;
    public String businessId;
}
