package cn.prilafen.dnh.model.response;

public class EarliesLateMonthOutput {
    public String earliestLateMonth;
}
