package cn.prilafen.cloan.model.response;

import cn.prilafen.cloan.model.beans.BillDetailBean;

import java.util.List;

/**
 * 账单明细：status 0 无账单，1 待还，2 逾期，3 已结清
 */
public class BillDetailOutput {

    public int status;
    public String stateMentMonth;
    public String balance;
    public String overdueDesc;
    public boolean existHistoryBill;
    public String earliestLateMonth;
    public String earliestLateMonthMsg;
    public String outAccountMonth;
    public String outAccountBalance;
    public int itemTotalCount;
    public List<BillDetailBean> items;
}
