package cn.prilafen.android.lib.base.sso.model;

import java.io.Serializable;

/**
 * 第三方（QQ、微信、华为）授权登录信息
 */
public class QQLoginInfo implements Serializable {
    public String access_token;
    public String openId;
    public String appId;
    public int authType;
    public String authUnionid;
    public String authCode;
    public String errorMsg;
}
