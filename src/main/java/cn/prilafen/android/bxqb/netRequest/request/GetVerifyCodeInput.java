package cn.prilafen.android.bxqb.netRequest.request;

public class GetVerifyCodeInput {
    public String phoneNo;
    public String fileNo;
    public String idNo;
    public String name;
    public String rootAccNo;

    public GetVerifyCodeInput(String phoneNo, String fileNo) {
        this.phoneNo = phoneNo;
        this.fileNo = fileNo;
    }
}
