package cn.prilafen.android.loan.haier.model.response

/**
 * 卡 bin：所属银行
 */
class BankCardBinResponse {
    var bankName: String? = null
    var bankLogo: String? = null
}
