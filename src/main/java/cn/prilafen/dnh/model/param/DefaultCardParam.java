package cn.prilafen.dnh.model.param;

public class DefaultCardParam {
    public long cardId;
    public int cardType;
}
