package cn.prilafen.tqh.model.response;

public class CheckBankCardOutput {
    public int isFixed;
    public String bankName;
    public String bankLogo;
}
