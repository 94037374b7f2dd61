package cn.prilafen.dnh.model.beans;

import java.io.Serializable;

/**
 * 还款页的入参：还款类型、借款单、待还与已还金额、账单月份，status 0 全部还款、1 部分还款
 */
public class RepayFeeInfo implements Serializable {
    public int repayType;
    public String loanId;
    public String unpaidAmount;
    public String paidAmount;
    public String billMonth;
    public int status;

    public RepayFeeInfo() {
    }

    public RepayFeeInfo(int repayType, String loanId, String unpaidAmount, String paidAmount, String billMonth) {
        this.repayType = repayType;
        this.loanId = loanId;
        this.unpaidAmount = unpaidAmount;
        this.paidAmount = paidAmount;
        this.billMonth = billMonth;
    }
}
