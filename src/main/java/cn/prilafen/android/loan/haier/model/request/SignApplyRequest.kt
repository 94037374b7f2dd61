package cn.prilafen.android.loan.haier.model.request

/**
 * 签约申请（发送短信验证码）
 */
class SignApplyRequest {
    var cardId: Int? = null
    var cardNo: String? = null
    var phone: String? = null
}
