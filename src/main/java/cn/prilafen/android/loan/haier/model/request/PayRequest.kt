package cn.prilafen.android.loan.haier.model.request

/**
 * 还款
 */
class PayRequest {
    var orderIds: String? = null
    var periods: String? = null
    var type: Int = 0
    var cardId: Int? = null
}
