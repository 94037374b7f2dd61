package cn.prilafen.dnh.model.response;

import java.io.Serializable;

/**
 * 还款计划中的一期
 */
public class RepayItem implements Serializable {
    public String paymentDueDate;
    public String amount;
    public String principal;
    public String actualInterestExpenses;
    public String remark;
}
