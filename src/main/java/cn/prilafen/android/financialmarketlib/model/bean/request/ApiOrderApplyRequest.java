package cn.prilafen.android.financialmarketlib.model.bean.request;

import java.io.Serializable;

/**
 * 申请借款
 */
public class ApiOrderApplyRequest implements Serializable {
    public int productId;
    public int amount;
    public int term;
    public int termUnit;
    public String cardNo;
    public String bank;
    public java.util.Map<Object, Object> extraInfo;
    public String interestAndCostAmount;
    public String totalArrivalAmount;
    public String totalRepaymentAmount;
    public boolean isSimplifiedLoan;
    public int udFlag;
    public String returnUrl;
}
