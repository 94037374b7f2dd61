package cn.prilafen.android.user.model;

import java.io.Serializable;

public class QQBindInput implements Serializable {
    public String headImg;
    public String nickName;
    public String sex;
    public String authAccessToken;
    public String authAppid;
    public String authOpenid;
    public int authType;
    public String authUnionid;
    public String authCode;
}
