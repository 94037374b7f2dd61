package cn.prilafen.android.billmanager.model.bean.creditrepay;

import java.io.Serializable;

public class CouponsPromotionInfo implements Serializable {
    public boolean choose;
    public String ticketId;
    public String repaymentCouponName;
    public String discountAmount;
    public String typeDesc;
    public String couponDescription;
    public String availableTime;
}
