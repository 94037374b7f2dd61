package cn.prilafen.android.cardloan.model.bean;

/**
 * 一期账单
 */
public class StagingBillItemBean {

    public String periodInfo;
    public String billAmount;
    public String repaymentDay;
    public int billStatus;
    public String billStatusDesc;
    public String otherFeeDesc;
}
