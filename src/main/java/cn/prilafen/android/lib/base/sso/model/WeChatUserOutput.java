package cn.prilafen.android.lib.base.sso.model;

/**
 * 微信用户授权信息
 */
public class WeChatUserOutput {
    public String authAccessToken;
    public String authOpenid;
    public String authUnionid;
}
