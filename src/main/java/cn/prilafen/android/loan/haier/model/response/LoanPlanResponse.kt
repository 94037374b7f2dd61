package cn.prilafen.android.loan.haier.model.response

import cn.prilafen.android.loan.haier.model.bean.LoanPlanItem

/**
 * 借款方案
 */
class LoanPlanResponse {
    var plans: List<LoanPlanItem>? = null
}
