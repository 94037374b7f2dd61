package cn.prilafen.android.loan.haier.model.response

/**
 * 账单：当期账单与全部借款
 */
class RecordsResponse {
    var current: Current? = null
    var total: ArrayList<Total>? = null

    /**
     * 当期：equalStatus 今天是还款日（不能主动还款），hasOverdue 有逾期账单
     */
    class Current {
        var equalStatus: Boolean = false
        var hasOverdue: Boolean = false
        var tips: String? = null
        var plans: ArrayList<Plans>? = null
    }

    /** 当期的一笔待还账单 */
    class Plans {
        var orderId: String? = null
        var installmentNumber: Int = 0
        var tenor: Int = 0
        var dueDate: String? = null
        var amount: String? = null
        var statusDesc: String? = null
        var mIsChecked: Boolean = false
    }

    /** 一笔借款 */
    class Total {
        var orderId: String = ""
        var title: String? = null
        var amount: String? = null
        var loanDate: String? = null
        var tenor: Int = 0
        var statusDesc: String? = null
    }
}
