package cn.prilafen.android.loan.haier.model.response

/**
 * 签约申请与提交：signSeq 签约流水号，result 1 成功，否则提示 toastInfo
 */
class SignApplyResponse {
    var signSeq: String? = null
    var result: Int = 0
    var toastInfo: String? = null
}
