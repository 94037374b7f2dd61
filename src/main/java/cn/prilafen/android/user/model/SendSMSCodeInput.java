package cn.prilafen.android.user.model;

import java.io.Serializable;

public class SendSMSCodeInput implements Serializable {
    public String phoneNum;
    public int type;
    public int forceLogin;
}
