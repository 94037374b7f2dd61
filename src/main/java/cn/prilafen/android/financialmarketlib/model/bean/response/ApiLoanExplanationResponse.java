package cn.prilafen.android.financialmarketlib.model.bean.response;

import java.io.Serializable;

/**
 * 借款说明
 */
public class ApiLoanExplanationResponse implements Serializable {
    public String moneyExplanation;
    public String repaymentMode;
    public String prepayment;
    public String overduePolicy;
}
