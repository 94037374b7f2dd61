package cn.prilafen.android.financialmarketlib.model.bean.response;

import java.io.Serializable;

/**
 * 还款账单：金额、还款日、逾期、还款卡与分期账单
 */
public class ApiRepayDetailResponse implements Serializable {
    public String repayAmount;
    public String repayDate;
    public String remark;
    public int payType;
    public boolean delay;
    public int delayDays;
    public String installmentBillBrief;
    public boolean canReplaceBankcard;
    public boolean canExtendStage;
    public boolean canRepayAll;
    public int channelClosed;
    public RepayCard repayCard;
    public InstallmentBill installmentBill;

    public static class RepayCard implements Serializable {
        public String bankName;
        public String bankIcon;
        public String cardNoLast4;
    }

    public static class InstallmentBill implements Serializable {
        public int totalPeriod;
        public String currentPeriodNo;
        public java.util.List<RepayBillItem> pendingRepayBills;
        public java.util.List<RepayBillItem> alreadyRepayBills;
    }

    public static class RepayBillItem implements Serializable {
        public String periodNo;
        public String repayDate;
        public String repayAmount;
        public int currentPeriod;
        public int status;
    }
}
