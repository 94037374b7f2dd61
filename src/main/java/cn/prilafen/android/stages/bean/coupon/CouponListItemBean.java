package cn.prilafen.android.stages.bean.coupon;

import java.io.Serializable;
import java.util.List;

/**
 * 一张优惠券：ticketType 1 满减、2 现金、3 折扣（discountValue 为折扣率）；rpType 券种；ticketStatus 0 未领、1 已领；
 * mutexTicketIds 为与之互斥的券
 */
public class CouponListItemBean implements Serializable {
    public String ticketId;
    public String rpCode;
    public String rpName;
    public int rpType;
    public int ticketType;
    public String ticketTypeValue;
    public String discountValue;
    public String discountValueDisplay;
    public String label;
    public String labelDisplay;
    public String ticketDesc;
    public String availableTime;
    public int ticketStatus;
    public String failReason;
    public List<String> mutexTicketIds;
    public boolean selected;
    public boolean isExpand;
    public String displayValue;

}
