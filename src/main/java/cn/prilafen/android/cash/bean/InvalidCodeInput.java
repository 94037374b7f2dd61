package cn.prilafen.android.cash.bean;

/**
 * Request of INVALID_CODE: whether the SMS code of a transaction is still valid.
 */
public class InvalidCodeInput {
    public int smsCodeType;
    public String tranSerialNo;
    public String phoneNumber;
    public String token;
    public int payChannel;
    public int payMethod;
    public String sign;
}
