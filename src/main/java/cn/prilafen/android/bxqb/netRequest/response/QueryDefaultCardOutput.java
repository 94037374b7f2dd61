package cn.prilafen.android.bxqb.netRequest.response;

/**
 * 开户用的默认卡
 */
public class QueryDefaultCardOutput {
    private boolean haveDefaultCard;
    private String cardNo;
    private String bankCode;
    private String bankName;
    private String tips;

    public boolean isHaveDefaultCard() {
        return haveDefaultCard;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getTips() {
        return tips;
    }
}
