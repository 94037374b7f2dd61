package cn.prilafen.android.loan.haier.model.request

/**
 * 账单详情查询
 */
class BillDetailQueryRequest(var orderId: String? = null)
