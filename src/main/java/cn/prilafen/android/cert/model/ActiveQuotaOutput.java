package cn.prilafen.android.cert.model;

/**
 * 额度激活结果
 */
public class ActiveQuotaOutput {
    public String totalCreditLimit;
}
