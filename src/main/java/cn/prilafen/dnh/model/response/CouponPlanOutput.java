package cn.prilafen.dnh.model.response;

public class CouponPlanOutput {
    public double discountAmount;
}
