package cn.prilafen.dnh.model.response;

import java.util.List;

public class RepayPlanRow {
    public String month;
    public String amount;
    public String dueDate;
    public String latestPayDate;
    public int overDueDays;
    public int settledFlag;
    public int status;
    public List<RepayPlanBill> bills;
}
