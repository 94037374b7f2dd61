package cn.prilafen.dnh.model.request;

public class AddDebitCardInput {
    public int bankCardId;
}
