package cn.prilafen.android.loan.haier.model.bean

/**
 * 认证项：status 1 已认证，hrefUrl 去认证的链接
 */
class CertItem {
    var name: String? = null
    var description: String? = null
    var logoUrl: String? = null
    var hrefUrl: String? = null
    var status: Int = 0
}
