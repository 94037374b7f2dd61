package cn.prilafen.android.user.model;

import java.io.Serializable;

public class PayPwdCheckInput implements Serializable {
    public int checkType;
    public String password;
}
