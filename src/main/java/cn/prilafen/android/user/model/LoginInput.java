package cn.prilafen.android.user.model;

import java.io.Serializable;

public class LoginInput implements Serializable {
    public String phoneNum;
    public int type;
    public String smsCode;
    public String password;
}
