package cn.prilafen.android.user.model;

import java.io.Serializable;

public class SignUpInput implements Serializable {
    public String phoneNum;
    public int contractType;
    public String password;
    public int templateId;
    public String smsCode;
}
