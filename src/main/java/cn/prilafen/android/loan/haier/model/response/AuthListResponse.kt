package cn.prilafen.android.loan.haier.model.response

import cn.prilafen.android.loan.haier.model.bean.CertItem
import cn.prilafen.android.loan.haier.model.bean.ContractInfo

/**
 * 认证中心：必填与选填认证项、申请额度的协议
 */
class AuthListResponse {
    var tips: String? = null
    var necessary: List<CertItem>? = null
    var optional: List<CertItem>? = null
    var contractInfos: List<ContractInfo>? = null
}
