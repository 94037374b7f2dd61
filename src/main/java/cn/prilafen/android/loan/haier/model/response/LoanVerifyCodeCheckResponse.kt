package cn.prilafen.android.loan.haier.model.response

/**
 * 验证码校验：result 1 通过，否则提示 toastInfo
 */
class LoanVerifyCodeCheckResponse {
    var result: Int = 0
    var toastInfo: String? = null
}
