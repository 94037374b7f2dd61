package cn.prilafen.android.billmanager.model.bean.bfloan;

import java.io.Serializable;

public class RepaymentPrePayResponse implements Serializable {
    public int channelType;
    public String repaymentId;
    public String prePayOrderId;
    public int bizId;
    public String repayAmount;
    public int repayType;
    public Long bankCardId;
    public String channel;
}
