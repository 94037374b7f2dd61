package cn.prilafen.android.financialmarketlib.model.bean.response;

import java.io.Serializable;

/**
 * API 贷款产品详情：额度与期限的可选项、费用、认证项、收款卡与还款计划
 */
public class ApiLoanDetailResponse implements Serializable {
    public String name;
    public boolean simplifiedLoan;
    public boolean doubleLoan;
    public boolean applyEnable;
    public String toast;
    public String loanMoneyLimit;
    public String loanTimeLimit;
    public int loanMoneyDefault;
    public Integer[] loanMoneys;
    public TimeItem loanTimeDefault;
    public TimeItem[] loanTimes;
    public String totalRepaymentAmount;
    public String realPaidInAmount;
    public String interestAndCost;
    public String totalReloanRepaymentAmount;
    public String realReloanPaidInAmount;
    public String reloanInterestAndCost;
    public String totalRepayment;
    public String avgRepaymentAmount;
    public String termToTime;
    public int periods;
    public String remark;
    public java.util.List<ApiLoanWithdrawResponse.RepaymentPlan> repaymentPlan;
    public String companyName;
    public String otherDockingBusinessPhoneNo;
    public java.util.List<CertifyItem> userCertifys;
    public java.util.List<ApiBankCardItem> cardInfos;

    public static class TimeItem implements Serializable {
        public int num;
        public int unit;
        public String unitName;
    }

    public static class CertifyItem implements Serializable {
        public int type;
        public String name;
        public String icon;
        public int status;
        public Extend extend;
    }

    public static class Extend implements Serializable {
        public boolean hasLiveness;
    }
}
