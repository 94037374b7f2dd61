package cn.prilafen.android.billmanager.model.bean.creditrepay;

import java.io.Serializable;

public class PayMethodResponseBean implements Serializable {
    public boolean hasDebitCard;
    public String couponMoney;
    public String dnhCouponMoney;
}
