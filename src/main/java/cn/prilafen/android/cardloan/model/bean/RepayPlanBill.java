package cn.prilafen.android.cardloan.model.bean;

/**
 * 一笔借款
 */
public class RepayPlanBill {

    public String bizName;
    public String loanDate;
    public String amount;
    /** 期数 */
    public String tendor;
    public int status;
    public String statusDesc;
}
