package cn.prilafen.android.user.model;

import java.io.Serializable;

/**
 * Which of the account's bank cards to list: one card by its id, or all cards of a use
 * (cardBizCode, e.g. "WITHHOLDING"; empty for all).
 */
public class QueryBankCardInput implements Serializable {
    public int cardType;
    public String bankCardId;
    public String cardBizCode;
    public int queryFlag;
    public String memberId;

    public QueryBankCardInput(int cardType, String cardBizCode, int queryFlag, String memberId) {
        this.cardType = cardType;
        this.cardBizCode = cardBizCode;
        this.queryFlag = queryFlag;
        this.memberId = memberId;
    }

    public QueryBankCardInput(String bankCardId, String cardBizCode, int queryFlag, String memberId) {
        this.bankCardId = bankCardId;
        this.cardBizCode = cardBizCode;
        this.queryFlag = queryFlag;
        this.memberId = memberId;
    }
}
