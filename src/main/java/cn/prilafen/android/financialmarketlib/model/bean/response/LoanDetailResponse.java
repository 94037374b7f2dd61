package cn.prilafen.android.financialmarketlib.model.bean.response;

import java.io.Serializable;

/**
 * 贷超产品详情
 */
public class LoanDetailResponse implements Serializable {
    public Integer id;
    public String name;
    public String logoPicUrl;
    public String description;
    public String redirectUrl;
    public Integer unionLoginFlag;
    public Integer skipDetail;
    public Integer collected;
    public String applyCount;
    public String loanMoneyLimitBegin;
    public String loanMoneyLimitEnd;
    public String interestRate;
    public String loanTimeLimit;
    public String loanConsumeTime;
    public String contactUrl;
    public java.util.List<String> applicationMaterial;
    public java.util.List<String> loanCondition;
    public java.util.List<String> others;
}
