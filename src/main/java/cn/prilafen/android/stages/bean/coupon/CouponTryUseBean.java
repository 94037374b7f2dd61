/*
 * Result of a coupon trial calculation, with an overall result flag, failure reason, discount
 * amount and per-ticket details.
 */
package cn.prilafen.android.stages.bean.coupon;

import java.util.List;

/**
 * 描述:试算
 */
public class CouponTryUseBean {
    public boolean result;
    public String failReason;
    public float discountAmount;
    public List<CouponTryUseItemBean> ticketInfos;
}
