package cn.prilafen.android.loan.haier.model.request

/**
 * 校验借款短信验证码
 */
class LoanVerifyCodeCheckRequest(var verifyCode: String? = null, var applSeq: String? = null)
