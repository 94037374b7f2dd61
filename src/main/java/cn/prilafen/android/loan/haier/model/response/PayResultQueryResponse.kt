package cn.prilafen.android.loan.haier.model.response

/**
 * 还款结果查询：result 同 PayResponse，3 仍在处理
 */
class PayResultQueryResponse {
    var result: Int = 0
    var details: PayResponse.Details? = null
}
