package cn.prilafen.tqh.model.request;

public class CheckBankCardInput {
    public String bankCardNo;
}
