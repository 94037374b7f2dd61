package cn.prilafen.android.cardloan.model.bean;

import java.util.List;

/**
 * 一个月的借款记录
 */
public class LoanRecord {

    public String month;
    public List<RepayPlanBill> bills;
}
