package cn.prilafen.android.loan.haier.model.request

/**
 * 借款方案查询：借款金额
 */
class LoanPlanRequest(var amount: String? = null)
