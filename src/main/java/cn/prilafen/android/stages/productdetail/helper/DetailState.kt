package cn.prilafen.android.stages.productdetail.helper

import cn.prilafen.android.stages.bean.detail.StagesDetailOutput
import cn.prilafen.android.stages.model.StockOutput

class DetailState {

    private var stock: StockOutput? = null
    var detail: StagesDetailOutput? = null

    fun setStock(stock: StockOutput?) {
        this.stock = stock
    }

    fun isSellable(): Boolean {
        // With no detail loaded the product counts as sellable; it is unsellable only when
        // supplierSaleStatus is 1 and status is 4.
        detail?.let {
            return when {
                it.baseInfo.supplierSaleStatus != 1 -> true
                it.baseInfo.status != 4 -> true
                else -> false
            }
        }
        return true
    }

    fun isPurchasable(): Boolean {
        // With no stock loaded it counts as purchasable; only states 33, 39 and 40 block purchase.
        stock?.let {
            return when (it.stockStateId) {
                33, 39, 40 -> false
                else -> true
            }
        }
        return true
    }

}
