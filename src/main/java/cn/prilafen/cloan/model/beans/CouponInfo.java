package cn.prilafen.cloan.model.beans;

import java.io.Serializable;

/**
 * 借款优惠券
 */
public class CouponInfo implements Serializable {

    public String ticketId;
    public String ticketValue;
    public String ticketLabel;
    public String ticketDesc;
    public String validPeriod;
    /** 1 可用 */
    public int ticketStatus;
    public String failReason;
    public boolean isSelect;
    public boolean isExpand;
}
