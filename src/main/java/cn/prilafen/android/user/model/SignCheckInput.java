package cn.prilafen.android.user.model;

import java.io.Serializable;

public class SignCheckInput implements Serializable {
    public String password;
    public int checkType;
    public String bankCardId;
    public int queryFlag;
}
