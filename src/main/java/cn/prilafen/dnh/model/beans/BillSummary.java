package cn.prilafen.dnh.model.beans;

import java.util.List;

/**
 * 账单详情：status 0 未出账、1 已出账、2 已还清、3 逾期；earliestLateMonth 为最早的逾期月
 */
public class BillSummary {
    public int status;
    public String statusText;
    public String stateMentMonth;
    public String earliestLateMonth;
    public String billAmount;
    public String repayDate;
    public String totalPaid;
    public int itemTotalCount;
    public List<BillItem> items;

    public static class BillItem {
        public String title;
        public String date;
        public String amount;
    }
}
