package cn.prilafen.tqh.model.request;

public class CardDetailInput {
    public String bankCardId;
}
