/*
 * Loads the goods list for a request input. The view is bracketed between onLoadStarted and
 * onLoadFinished. The product list, or the error, is shown only after onLoadFinished.
 */
package cn.prilafen.android.fqg.presenter

import cn.prilafen.android.fqg.model.GoodsApi
import cn.prilafen.android.fqg.model.request.GoodsInfoListInput
import cn.prilafen.android.fqg.model.response.GoodsInfoListResponse
import cn.prilafen.android.fqg.presenter.contract.GoodListPresenter
import cn.prilafen.android.fqg.ui.contract.GoodListView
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
        view.onLoadStarted()
        GoodsApi.getGoodsInfoList(input, object : NetCallback<GoodsInfoListResponse>() {
            override fun onError(e: NetError?) {
                view.onLoadFinished()
                view.showError(e)
            }

            // The success and error paths both call onLoadFinished first, so the view leaves its
            // loading state either way.
            override fun onSuccess(response: GoodsInfoListResponse?, isFormCache: Boolean) {
                onGoodsInfoLoaded(response, isFormCache)
            }

            /**
             * 获取商品信息成功
             */
            private fun onGoodsInfoLoaded(response: GoodsInfoListResponse?, isFormCache: Boolean) {
                view.onLoadFinished()
                // A null response sends null to showGoods; otherwise the response's products go
                // through as they are.
                view.showGoods(response?.products)
            }
        })

    }
}
