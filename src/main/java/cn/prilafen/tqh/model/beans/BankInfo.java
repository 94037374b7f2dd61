package cn.prilafen.tqh.model.beans;

/**
 * 支持的银行
 */
public class BankInfo {
    public String bankName;
    public String bankLogo;
}
