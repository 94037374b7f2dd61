package cn.prilafen.android.stages.bean.coupon;

import java.io.Serializable;
import java.util.List;

public class PayCouponListInput implements Serializable {
    public double amount;
    public Long orderId;
}
