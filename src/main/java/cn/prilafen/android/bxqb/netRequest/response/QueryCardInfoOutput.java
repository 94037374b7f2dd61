package cn.prilafen.android.bxqb.netRequest.response;

/**
 * 卡信息
 */
public class QueryCardInfoOutput {
    public String bankCode;
    public String bankName;
    public int bankCardType;
}
