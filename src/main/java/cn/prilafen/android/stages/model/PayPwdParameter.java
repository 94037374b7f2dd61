package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

public class PayPwdParameter implements Serializable {
    public int bizCode;
    public String bizId;
    public String bizOrderId;
    public String businessName;
    public int pageType;
    public String payMoney;
    public String payWay;
    public String prePayOrderId;
}
