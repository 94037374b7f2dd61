package cn.prilafen.android.stages.cert

import android.net.Uri
import cn.prilafen.android.stages.model.CertItemBean

/**
 * 资质认证项的状态判断与认证页路由
 */
object CertRouteHelper {

    private fun isFilled(item: CertItemBean) = item.authState == 1 || item.authState == 4

    /**
     * 至少有一项已认证或在审核
     */
    @JvmStatic
    fun hasFilledItem(items: List<CertItemBean>?): Boolean = items?.any { isFilled(it) } ?: false

    @JvmStatic
    fun isAllFilled(items: List<CertItemBean>?): Boolean = !items.isNullOrEmpty() && items.all { isFilled(it) }

    /**
     * 没有待认证的项
     */
    @JvmStatic
    fun isEmpty(items: List<CertItemBean>?): Boolean = items?.none { !isFilled(it) } ?: true

    /**
     * 认证页路由，from 为来源（1 商城）
     */
    @JvmStatic
    fun buildRoute(url: String, from: Int): String =
            Uri.parse(url).buildUpon().appendQueryParameter("parameters", "{\"from\":$from}").build().toString()

    /**
     * 各认证项的认证页
     */
    @JvmStatic
    fun routeOf(code: String?): String? = when (code) {
        "1" -> "prilafen://hybrid/page/cert/phone"
        "2" -> "prilafen://hybrid/page/cert/bank"
        "3" -> "prilafen://hybrid/page/cert/id"
        "4" -> "prilafen://hybrid/page/cert/person"
        "5" -> "prilafen://hybrid/page/cert/sesame"
        "7" -> "prilafen://hybrid/page/cert/housefund"
        "9" -> "prilafen://hybrid/page/cert/bill"
        else -> null
    }
}
