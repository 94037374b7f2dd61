package cn.prilafen.android.user.model;

import java.io.Serializable;

public class QQLoginInput implements Serializable {
    public String authAccessToken;
    public String authAppid;
    public String authOpenid;
    public int authType;
    public String authUnionid;
    public String authCode;
}
