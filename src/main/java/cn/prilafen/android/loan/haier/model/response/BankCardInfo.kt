package cn.prilafen.android.loan.haier.model.response

import cn.prilafen.android.loan.haier.model.bean.SupportBankInfo

/**
 * 绑卡信息：持卡人、重新签约的卡号与预留手机号、支持的银行
 */
class BankCardInfo {
    var userName: String? = null
    var cardNo: String? = null
    var phone: String? = null
    var supportBankInfos: List<SupportBankInfo>? = null
}
