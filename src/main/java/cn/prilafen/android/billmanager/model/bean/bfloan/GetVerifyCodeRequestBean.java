package cn.prilafen.android.billmanager.model.bean.bfloan;

import java.io.Serializable;

public class GetVerifyCodeRequestBean implements Serializable {
    public int bizType;
    public String bankCardId;
    public String channel;
    public String signNo;
    public int withholding;
}
