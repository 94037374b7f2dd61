package cn.prilafen.android.bxqb.netRequest.response;

/**
 * 开户短信
 */
public class ObtainSmsCodeOutput {
    public String smsId;
    public String queryId;
    public String fileNo;
}
