package cn.prilafen.android.cert.model;

/**
 * 申请授信结果
 */
public class QuotaApplyOutput {
    public int signStatus;
    public String totalAvailableCredit;
}
