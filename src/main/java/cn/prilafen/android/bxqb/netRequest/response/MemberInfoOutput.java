package cn.prilafen.android.bxqb.netRequest.response;

/**
 * 实名信息
 */
public class MemberInfoOutput {
    public String realName;
    public String idNumber;
}
