package cn.prilafen.android.user.model;

import java.io.Serializable;

public class ThirdAccountInput implements Serializable {
    public int authType;
    public String authCode;
    public String authAppidNum;
    public int clientSource;
    public String authAccessToken;
    public String authOpenid;
    public String authUnionid;
    public String avatarUrl;
    public String nickName;
    public String sex;
}
