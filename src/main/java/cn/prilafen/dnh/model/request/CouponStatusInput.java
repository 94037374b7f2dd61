package cn.prilafen.dnh.model.request;

public class CouponStatusInput {
    public int activeType;
}
