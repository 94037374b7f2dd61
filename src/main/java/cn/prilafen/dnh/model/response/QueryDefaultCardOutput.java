package cn.prilafen.dnh.model.response;

public class QueryDefaultCardOutput {
    public BankCard creditCard;
    public BankCard debitCard;
}
