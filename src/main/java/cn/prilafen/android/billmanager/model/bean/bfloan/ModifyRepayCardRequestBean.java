package cn.prilafen.android.billmanager.model.bean.bfloan;

import java.io.Serializable;

public class ModifyRepayCardRequestBean implements Serializable {
    public String bankCardId;
    public int bizType;
    public String channel;
}
