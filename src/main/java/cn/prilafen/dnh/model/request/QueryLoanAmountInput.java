package cn.prilafen.dnh.model.request;

public class QueryLoanAmountInput {
    /**
     * 1 强制重新召唤额度
     */
    public int forceSummon;
}
