package cn.prilafen.android.stages.model;

public class OverseasAddAuthInput {
    public String realName;
    public String idCardNumber;
}
