package cn.prilafen.dnh.model.beans;

import cn.prilafen.dnh.model.response.PreOrderInfoOutput;

import java.util.List;

/**
 * 每期账单的一组：还款日、金额与展开的说明
 */
public class RepayPerMonthInfo {
    public final String repayDate;
    public final String repayAmount;
    public final List<RepayPerMonthChildInfo> children;
    public final PreOrderInfoOutput.RepaiesListBean repay;

    public RepayPerMonthInfo(String repayDate, String repayAmount, List<RepayPerMonthChildInfo> children,
                             PreOrderInfoOutput.RepaiesListBean repay) {
        this.repayDate = repayDate;
        this.repayAmount = repayAmount;
        this.children = children;
        this.repay = repay;
    }
}
