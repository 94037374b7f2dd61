package cn.prilafen.android.billmanager.model.bean.request;

import java.io.Serializable;

public class RepaymentPreorderRequestBean implements Serializable {
    public Long bankCardId;
    public String billId;
    public String couponId;
    public String repaymentAmount;
    public String walletAmount;
    public String chargeMoney;
    public String totalAmount;
}
