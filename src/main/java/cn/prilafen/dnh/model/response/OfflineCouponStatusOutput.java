package cn.prilafen.dnh.model.response;

public class OfflineCouponStatusOutput {
    public boolean active;
}
