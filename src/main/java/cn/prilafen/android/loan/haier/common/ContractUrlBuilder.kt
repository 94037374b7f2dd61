package cn.prilafen.android.loan.haier.common

import cn.prilafen.android.cash.H5Url

/**
 * 协议详情页链接：按协议类型打开 H5 协议页
 */
object ContractUrlBuilder {

    @JvmStatic
    fun build(contractType: String?): String = String.format(H5Url.contractDetail.url, contractType ?: "")
}
