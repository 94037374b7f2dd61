package cn.prilafen.android.fqg.ui.contract

import cn.prilafen.android.fqg.model.response.GoodsItem
import cn.prilafen.android.lib.base.net.error.NetError

/**
 * One brand's page of goods.
 */
interface GoodListView {
    fun onLoadStarted()

    fun onLoadFinished()

    fun showGoods(goods: List<GoodsItem>?)

    fun showError(error: NetError?)
}
