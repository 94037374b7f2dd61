package cn.prilafen.dnh.model.response;

public class PremiumOutput {
    public String url;
}
