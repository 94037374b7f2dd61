package cn.prilafen.android.financialmarketlib.model.bean.response;

import java.io.Serializable;

/**
 * 提现页：额度范围、期限、收款卡、费用、保险与还款计划
 */
public class ApiLoanWithdrawResponse implements Serializable {
    public int productId;
    public String productName;
    public int type;
    public Integer amount;
    public int amountMin;
    public int amountMax;
    public int amountEdge;
    public String capital;
    public String interest;
    public int approveEnsureType;
    public boolean synchronousPayment;
    public boolean examinationSuccess;
    public String repayAmountAll;
    public String repayAmountMonth;
    public String bankName;
    public String cardNo;
    public int cardType;
    public String termDesc;
    public int phaseType;
    public int periods;
    public TimeItem timeDefault;
    public java.util.List<TimeItem> timeList;
    public String totalRepayment;
    public java.util.List<RepaymentPlan> repaymentPlan;
    public Insurance insurance;

    public static class TimeItem implements Serializable {
        public int num;
        public int unit;
        public String unitName;
    }

    public static class RepaymentPlan implements Serializable {
        public int period;
        public String repayTime;
        public String repayAmount;
    }

    public static class Insurance implements Serializable {
        public String insuranceName;
        public String insuranceFee;
        public String insuranceDes;
    }
}
