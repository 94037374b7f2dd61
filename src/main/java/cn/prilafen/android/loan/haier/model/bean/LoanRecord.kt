package cn.prilafen.android.loan.haier.model.bean

/**
 * 一个月的借款记录
 */
class LoanRecord {
    var month: String? = null
    var bills: List<LoanItem>? = null
}
