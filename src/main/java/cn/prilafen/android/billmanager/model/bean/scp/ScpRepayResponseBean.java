package cn.prilafen.android.billmanager.model.bean.scp;

import java.io.Serializable;

public class ScpRepayResponseBean implements Serializable {
    public String payType;
    public String repayRequestSeq;
    public String payOrderId;
    public int bizId;
    public String repayDesc;
}
