package cn.prilafen.dnh.model.response;

public class CouponStatusOutput {
    public boolean active;
}
