package cn.prilafen.android.billmanager.model.bean.bfloan;

import java.io.Serializable;

public class ToSignRequestBean implements Serializable {
    public int bizType;
    public String signNo;
    public String bankCardId;
    public String channel;
    public String verifyCode;
}
