package cn.prilafen.android.loan.haier.model.bean

/**
 * 还款结果查询：还款流水号
 */
class PayResultQueryRequest {
    var sernos: String? = null
}
