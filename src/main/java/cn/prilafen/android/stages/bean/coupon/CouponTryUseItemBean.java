/*
 * Per-ticket entry of a coupon trial calculation: status, discount type and value,
 * mutual-exclusion flags, validity times, and identifiers and names for the ticket and its rp
 * fields. All fields are public and carry no logic.
 */
package cn.prilafen.android.stages.bean.coupon;

public class CouponTryUseItemBean {

    public int ticketStatus;
    public String description;
    public int derateType;
    public int sameMutex;
    public long validTimeRelativeSeconds;
    public int differentMutex;
    public float discountValue;
    public String label;
    public int stagedType;
    public int rpBizType;
    public String rpName;
    public String rpId;
    public String ticketId;
    public String failReason;
    public String validTime;
    public String invalidTime;
    public int effTimeType;
    public String categoryCode;
    public String rpCode;
    public int rpType;
    public String addTime;
}
