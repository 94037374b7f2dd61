package cn.prilafen.android.fqg.presenter

import cn.prilafen.android.fqg.model.GoodsApi
import cn.prilafen.android.fqg.model.request.GoodsInfoListInput
import cn.prilafen.android.fqg.model.response.GoodsInfoListResponse
import cn.prilafen.android.fqg.presenter.contract.GoodListPresenter
import cn.prilafen.android.fqg.ui.view.GoodListView
import cn.prilafen.android.lib.base.net.NetCallback
import cn.prilafen.android.lib.base.net.error.NetError

/**
 * @描述 具体分类下商品列表P层实现
 */
class GoodsInfoPresenter(private val view: GoodListView) : GoodListPresenter {

    /**
     * 加载商品信息
     * @param input 请求参数
     */
    override fun loadGoodsInfo(input: GoodsInfoListInput) {
        // Loading is shown before the request; both callbacks hide it first.
        view.showLoading()
        GoodsApi.getGoodsInfoList(input, object : NetCallback {
            override fun onError(e: NetError?) {
                view.hideLoading()
                view.showError(e)
            }

            override fun onSuccess(response: Any?, isFormCache: Boolean) {
                // A non-null result of another type throws ClassCastException here; null passes
                // through.
                onGoodsInfoLoaded(response as GoodsInfoListResponse?, isFormCache)
            }

            /**
             * 获取商品信息成功
             */
            private fun onGoodsInfoLoaded(response: GoodsInfoListResponse?, isFormCache: Boolean) {
                view.hideLoading()
                // A null response gives showGoods a null list, not an error.
                view.showGoods(response?.products)
            }
        })

    }
}
