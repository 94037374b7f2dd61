package cn.prilafen.android.loan.haier.model.response

import cn.prilafen.android.loan.haier.model.bean.BankCardForList
import cn.prilafen.android.loan.haier.model.bean.ContractInfo
import cn.prilafen.android.loan.haier.model.bean.IdAuthInfo
import cn.prilafen.android.loan.haier.model.bean.Usage

/**
 * 借款页基本信息：可借额度、最低借款额、身份证状态、资金用途、默认收款卡与借款协议
 */
class BasicLoanInfo(val idAuthInfo: IdAuthInfo? = null) {
    var availableCredit: String? = null
    var minQuotaCredit: String? = null
    var usages: List<Usage>? = null
    var bankCard: BankCardForList? = null
    var contractInfos: List<ContractInfo>? = null
}
