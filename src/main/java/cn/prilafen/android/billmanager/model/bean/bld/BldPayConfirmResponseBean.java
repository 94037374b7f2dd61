package cn.prilafen.android.billmanager.model.bean.bld;

import java.io.Serializable;

public class BldPayConfirmResponseBean implements Serializable {
    public int channelType;
    public String repaymentId;
    public String prePayOrderId;
    public int bizId;
    public String repayAmount;
}
