package cn.prilafen.android.user.model;

import java.io.Serializable;

public class FindPwdInput implements Serializable {
    public int style;
    public String phoneNumber;
    public int pwdType;
}
