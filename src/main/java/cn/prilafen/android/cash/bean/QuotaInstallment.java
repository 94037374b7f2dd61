package cn.prilafen.android.cash.bean;

/**
 * One period of an instalment plan.
 */
public class QuotaInstallment {
    public String paymentDueDate;
    public String total;
    public String principal;
    public String interest;
    public String installmentHandlingFee;
    public String customizedDesc;
}
