package cn.prilafen.android.financialmarketlib.model.bean.response;

import java.io.Serializable;

/**
 * 复贷试算
 */
public class ApiReloanCostCountResponse implements Serializable {
    public String totalReloanRepaymentAmount;
    public String reloanInterestAndCost;
    public String realReloanPaidInAmount;
    public int periods;
    public String avgRepaymentAmount;
    public String totalRepayment;
    public String remark;
    public java.util.List<ApiLoanWithdrawResponse.RepaymentPlan> repaymentPlan;
}
