package cn.prilafen.android.cash.bean;

import java.util.List;

/**
 * One instalment option: its number of periods, lending channel, total, contracts and plan.
 */
public class QuotaPayOutput {
    public int tenor;
    public String channel;
    public String totalAmount;
    public List<QuotaAgreement> contractList;
    public List<QuotaInstallment> installmentList;
}
