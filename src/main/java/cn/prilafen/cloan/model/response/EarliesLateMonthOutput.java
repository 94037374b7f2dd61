package cn.prilafen.cloan.model.response;

/**
 * 最早逾期的账单月，没有逾期时为空
 */
public class EarliesLateMonthOutput {

    public String earliestLateMonth;
}
