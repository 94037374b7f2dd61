package cn.prilafen.android.loan.haier.model.request

/**
 * 授信结果查询
 */
class ApplyResultRequest(var applSeq: String? = null)
