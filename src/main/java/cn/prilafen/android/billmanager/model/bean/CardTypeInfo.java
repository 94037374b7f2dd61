package cn.prilafen.android.billmanager.model.bean;

import java.util.ArrayList;
import java.util.List;

public class CardTypeInfo implements IName{
    private int cardType;
    private String cardName;

    @Override
    public String getName() {
        return cardName;
    }

    /**
     * Equality and hashCode use cardType only, so entries with the same type but different names
     * are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CardTypeInfo that = (CardTypeInfo) o;

        return cardType == that.cardType;

    }

    @Override
    public int hashCode() {
        return cardType;
    }

    /**
     * Builds a new list on every call, holding one entry: type 1, "信用卡".
     */
    public static List<CardTypeInfo> getCommonTypes(){
        List<CardTypeInfo> cardTypeInfoList = new ArrayList<>();
        cardTypeInfoList.add(new CardTypeInfo(1,"信用卡"));
        return cardTypeInfoList;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public CardTypeInfo(int cardType, String cardName) {
        this.cardType = cardType;
        this.cardName = cardName;
    }
}
