package cn.prilafen.tqh.model.request;

public class SendSmsCodeInput {
    public String userName;
    public String creditId;
    public String bankCardNo;
    public String defaultPhoneNumber;
}
