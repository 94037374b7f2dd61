package cn.prilafen.android.user.model;

import java.io.Serializable;

public class PayPwdUpdateInput implements Serializable {
    public int setType;
    public String password;
}
