package cn.prilafen.android.cash.bean;

/**
 * A contract of an instalment option.
 */
public class QuotaAgreement {
    public String contractName;
    public String contractType;
}
