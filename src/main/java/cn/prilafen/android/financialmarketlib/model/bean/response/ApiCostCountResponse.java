package cn.prilafen.android.financialmarketlib.model.bean.response;

import java.io.Serializable;

/**
 * 借款费用试算
 */
public class ApiCostCountResponse implements Serializable {
    public String totalRepaymentAmount;
    public String realPaidInAmount;
    public String interestAndCost;
}
