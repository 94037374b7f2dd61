package cn.prilafen.android.loan.haier.model.request

/**
 * 借款短信验证码：收款卡、金额、用途与所选方案
 */
open class LoanVerifyCodeRequest {
    var cardId: Int = 0
    var loanAmount: String? = null
    var purpose: String? = null
    var applyTnrTyp: String? = null
    var typSeq: String? = null
    var typCde: String? = null
    var typDesc: String? = null
    var docChannel: String? = null
    var loanFreq: String? = null
    var mtdTypeCde: String? = null
    var period: String? = null
}
