package cn.prilafen.android.lib.base.sso.model;

/**
 * 用微信授权码换取微信用户信息的请求
 */
public class WeChatUserInput {
    public String authCode;
    public int authType;
    public int authAppidNum;
    public int ClientSource;
}
