package cn.prilafen.android.financialmarketlib.model.bean.response;

import java.io.Serializable;

/**
 * 提现试算
 */
public class ApiWithdrawCalcResponse implements Serializable {
    public String capital;
    public String interest;
    public String remark;
    public String repayAmountAll;
    public String repayAmountMonth;
    public String totalRepayment;
    public java.util.List<ApiLoanWithdrawResponse.RepaymentPlan> repaymentPlan;
    public ApiLoanWithdrawResponse.Insurance insurance;
}
