package cn.prilafen.android.lib.base.sso.model;

import java.io.Serializable;

/**
 * 第三方授权信息与用户资料
 */
public class QQUserInfo implements Serializable {
    public String access_token;
    public String openId;
    public String appId;
    public int authType;
    public String authUnionid;
    public String authCode;
    public String nickName;
    public String figureurl;
    public String gender;
    public int errorCode;
    public String errorMsg;
}
