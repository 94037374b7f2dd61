package cn.prilafen.dnh.model.response;

import java.util.List;

/**
 * 分期方案；资金不足时给出 errorInfo
 */
public class LoanPlanOutput {
    public ErrorInfo errorInfo;
    public List<LoanPlan> loanPlans;

    public static class ErrorInfo {
        public String loanSuperMarket;
        public String systemBusyMsg;
    }
}
