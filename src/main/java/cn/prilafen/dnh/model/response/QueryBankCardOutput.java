package cn.prilafen.dnh.model.response;

public class QueryBankCardOutput {
    public long bankCardId;
    public String bankCardNumber;
    public String bankName;
    public int cardType;
}
