/*
 * Loads the brand titles for a category with a GoodsTitleListInput. Loading is shown first. Both
 * the success and the error path hide loading before they pass on either the brand data or the
 * error. Only the response's brand field reaches the view.
 */
package cn.prilafen.android.fqg.presenter

import cn.prilafen.android.fqg.model.GoodsApi
import cn.prilafen.android.fqg.model.request.GoodsTitleListInput
import cn.prilafen.android.fqg.model.response.GoodsTitleListResponse
import cn.prilafen.android.fqg.ui.contract.GoodsListView
import cn.prilafen.android.lib.base.net.NetCallback
import cn.prilafen.android.lib.base.net.error.NetError

/**
 * @描述 具体分类下商品排序标题P层实现
 */

class GoodsTitlePresenter(private val view: GoodsListView) {

    /**
     * 加载商品分类列表综合预览
     * @param input 请求参数
     */
    fun loadGoodsTitles(input: GoodsTitleListInput) {
        view.showLoading()
        GoodsApi.getGoodsTitleList(input, object : NetCallback<GoodsTitleListResponse>() {

            override fun onError(e: NetError?) {
                view.hideLoading()
                view.showError(e)
            }

            // The from-cache flag is forwarded to the helper, which ignores it.
            override fun onSuccess(response: GoodsTitleListResponse?, isFormCache: Boolean) {
                onGoodsTitleLoaded(response, isFormCache)
            }

            /**
             * 获取数据成功
             */
            private fun onGoodsTitleLoaded(response: GoodsTitleListResponse?, isFormCache: Boolean) {
                view.hideLoading()
                // A null response becomes null for showBrands through the safe call.
                view.showBrands(response?.brand)
            }
        })

    }
}
