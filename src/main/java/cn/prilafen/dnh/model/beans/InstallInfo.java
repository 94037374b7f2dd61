package cn.prilafen.dnh.model.beans;

/**
 * 分期明细的一期：期数、还款日、金额和状态
 */
public class InstallInfo {
    public int period;
    public String repayDate;
    public String amount;
    public String statusDesc;
}
