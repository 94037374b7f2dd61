package cn.prilafen.android.billmanager.model.bean.creditrepay;

import java.io.Serializable;

public class RepaymentPageResponseBean implements Serializable {
    public Long bankCardId;
    public String bankName;
    public String bankCardNumber;
    public String bankIcon;
    public String userName;
    public String shouldPayAmount;
    public String minPayment;
    public String chargeMoney;
    public String couponId;
    public String couponMoney;
    public String walletAmount;
    public String totalAmount;
    public boolean isAuthenticated;
    public boolean usedCoupon;
    public OrderContinueResponseBean.TextInfo textInfo;
}
