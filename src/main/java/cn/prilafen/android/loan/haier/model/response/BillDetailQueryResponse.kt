package cn.prilafen.android.loan.haier.model.response

/**
 * 借款账单详情：status 1 已结清，equalStatus 今天是还款日
 */
class BillDetailQueryResponse {
    var orderId: String? = null
    var title: String? = null
    var tenor: Int = 0
    var amount: String? = null
    var loanDate: String? = null
    var status: Int = 0
    var statusDesc: String? = null
    var payedAmount: String? = null
    var leftAmount: String? = null
    var equalStatus: Boolean = false
    var billList: ArrayList<BillList>? = null

    /**
     * 一期账单：status 3 逾期，5 提前还清；1、4、5 不能勾选
     */
    class BillList {
        var installmentNumber: Int = 0
        var tenor: Int = 0
        var dueDate: String? = null
        var amount: String = ""
        var interest: String? = null
        var overDueInterest: String? = null
        var status: Int = 0
        var statusDesc: String = ""
        var mIsCanCheck: Boolean = false
        var mIsChecked: Boolean = false
    }
}
