package cn.prilafen.dnh.model.request;

public class QueryBankCardInput {
    /**
     * 0 信用卡、1 借记卡
     */
    public int cardType;

    public QueryBankCardInput(int cardType) {
        this.cardType = cardType;
    }
}
