package cn.prilafen.dnh.model.param;

public class AddBankCardParam {
    public boolean isDepositCard;
    public int bizCode;
    public boolean autoRepay;
    public int intentType;
}
