package cn.prilafen.android.cert.model;

/**
 * 支持的银行
 */
public class BankInfo {
    public String bankName;
    public String bankLogo;
    public String transactionLimitShow;
    public String dayLimitShow;
}
