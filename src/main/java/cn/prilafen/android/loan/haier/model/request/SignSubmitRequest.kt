package cn.prilafen.android.loan.haier.model.request

/**
 * 签约提交：签约申请的流水号与短信验证码
 */
class SignSubmitRequest {
    var cardId: Int? = null
    var cardNo: String? = null
    var phone: String? = null
    var signSeq: String? = null
    var verifyCode: String? = null
}
