package cn.prilafen.android.fqg.ui.contract

import cn.prilafen.android.fqg.model.response.BrandItem
import cn.prilafen.android.lib.base.net.error.NetError

/**
 * The goods list screen with its brand tabs.
 */
interface GoodsListView {
    fun showLoading()

    fun hideLoading()

    fun showBrands(list: List<BrandItem>?)

    fun showError(error: NetError?)
}
