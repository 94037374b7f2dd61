package cn.prilafen.android.financialmarketlib.model.bean;

import java.io.Serializable;

/**
 * 一个贷款产品：名称、图标、额度、利率与期限；status 3 为人数已满，unionLoginFlag 3 为联合登录
 */
public class LoanItemBean implements Serializable {
    private Integer id;
    private String name;
    private String logoPicUrl;
    private String tag;
    private String loanMoneyLimit;
    private String interestRate;
    private String loanTimeLimit;
    private String applyCount;
    private String description;
    private Integer status;
    private Integer unionLoginFlag;
    private String redirectUrl;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogoPicUrl() {
        return logoPicUrl;
    }

    public String getTag() {
        return tag;
    }

    public String getLoanMoneyLimit() {
        return loanMoneyLimit;
    }

    public String getInterestRate() {
        return interestRate;
    }

    public String getLoanTimeLimit() {
        return loanTimeLimit;
    }

    public String getApplyCount() {
        return applyCount;
    }

    public String getDescription() {
        return description;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getUnionLoginFlag() {
        return unionLoginFlag;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
