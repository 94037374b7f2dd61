package cn.prilafen.android.user.model;

import java.io.Serializable;

public class PayPwdOutput implements Serializable {
    public int nextAction;
    public int style;
}
