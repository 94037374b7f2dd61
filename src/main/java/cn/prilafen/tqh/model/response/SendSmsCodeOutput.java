package cn.prilafen.tqh.model.response;

public class SendSmsCodeOutput {
    public String senderFlag;
    public String uniqueCode;
}
