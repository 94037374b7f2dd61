package cn.prilafen.android.billmanager.model.bean.creditrepay;

import java.io.Serializable;

public class GetCouponResponse implements Serializable {
    public boolean receiveCoupon;
    public String couponDescription;
    public String amount;
}
