package cn.prilafen.android.loan.haier.model.request

/**
 * 还款方案查询：订单号、期数（逗号分隔），type 1 当期 2 逾期 3 全部结清 4 选中的账单
 */
class PayPlanQueryRequest {
    var orderIds: String? = null
    var periods: String? = null
    var type: Int = 0
}
