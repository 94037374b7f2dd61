package cn.prilafen.android.loan.haier.model.bean

/**
 * 一笔借款：status 2 已结清
 */
class LoanItem {
    var bankInfo: CardInfo? = null
    var loanDate: String? = null
    var amount: String? = null
    var period: Int = 0
    var status: Int = 0
    var statusDesc: String? = null
    var protocolUrl: String? = null
}
