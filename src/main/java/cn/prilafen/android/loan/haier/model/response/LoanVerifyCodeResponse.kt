package cn.prilafen.android.loan.haier.model.response

/**
 * 借款短信已发送：申请流水号
 */
class LoanVerifyCodeResponse {
    var applSeq: String? = null
}
