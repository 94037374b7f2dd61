package cn.prilafen.android.lib.base.webview.model;

/**
 * 会员登录信息
 */
public class MemberInfo {
    public String token;
    public String memberSign;
    public String phoneNumber;
    public String shareCode;
    public String memberId;
}
