package cn.prilafen.tqh.model.request;

public class AddBankCardInput {
    public String userName;
    public String creditId;
    public String defaultPhoneNumber;
    public String bankCardNo;
    public String smsCode;
    public String senderFlag;
    public String uniqueCode;
}
