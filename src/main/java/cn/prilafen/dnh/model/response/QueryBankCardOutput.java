package cn.prilafen.dnh.model.response;

public class QueryBankCardOutput {
    public long bankCardId;
    public String bankCardNumber;
    public String bankName;
    public int cardType;
    public String bankLogo;

    public String getBankName() {
        return bankName;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public int getBankCardId() {
        return (int) bankCardId;
    }
}
