package cn.prilafen.android.stages.bean.coupon;

import java.io.Serializable;
import java.util.List;

public class OrderCouponTryUseBean implements Serializable {
    public String cashbackAccount;
    public String deductAmount;
    public float discountAmount;
    public String failReason;
    public String freightAmount;
    public String freightDesc;
    public boolean result;
}
