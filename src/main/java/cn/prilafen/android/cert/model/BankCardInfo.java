package cn.prilafen.android.cert.model;

/**
 * 已认证的银行卡
 */
public class BankCardInfo {
    public String name;
    public String idNumber;
    public String bankCardNumber;
    public String phoneNumber;
}
