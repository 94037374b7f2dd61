package cn.prilafen.android.loan.haier.model.request

/**
 * 卡 bin 查询
 */
class BankCardBinRequest(var cardNo: String = "")
