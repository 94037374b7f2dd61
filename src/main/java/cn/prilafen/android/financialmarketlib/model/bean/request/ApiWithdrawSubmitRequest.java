package cn.prilafen.android.financialmarketlib.model.bean.request;

import java.io.Serializable;

/**
 * 提现确认（及其短信）
 */
public class ApiWithdrawSubmitRequest implements Serializable {
    public int productId;
    public String orderNo;
    public String amount;
    public int timeNum;
    public int timeUnit;
    public String repayAmountAll;
    public String repayAmountMonth;
    public String interestAndCostAmount;
    public int approveEnsureType;
    public String verifyCode;
    public String returnUrl;
}
