package cn.prilafen.android.loan.haier.model.request

/**
 * 借款申请：验证码通过后的申请流水号，其余同验证码请求
 */
class LoanRequest : LoanVerifyCodeRequest() {
    var applSeq: String? = null
}
