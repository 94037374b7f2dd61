/*
 * Fetches the hot keywords for one merchant and passes any non-null response to the view's
 * showHotWords. Errors and null responses are dropped without a callback, so the view keeps its
 * starting state.
 */
package cn.prilafen.android.stages.merchant.presenter

import cn.prilafen.android.lib.base.net.NetCallback
import cn.prilafen.android.lib.base.net.NetClient
import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.stages.api.ApiUrls
import cn.prilafen.android.stages.merchant.contract.MerchantHotWordView
import cn.prilafen.android.stages.model.merchant.MerchantCommonInput
import cn.prilafen.android.stages.model.merchant.MerchantHotWordOutput

class MerchantHotWordPresenter(private val view: MerchantHotWordView) {
    fun loadHotWords(merchantId: String?) {
        val input = MerchantCommonInput()
        input.merchantId = merchantId
        NetClient.request<MerchantHotWordOutput>(view.getHostActivity(), ApiUrls.merchantHotWords, input, object : NetCallback<MerchantHotWordOutput>() {
            override fun onError(error: NetError?) {

            }

            override fun onSuccess(data: MerchantHotWordOutput?, isCached: Boolean) {
                // The host activity is not checked here, so the view receives the data even after
                // its activity is destroyed.
                data?.let {
                    view.showHotWords(it)
                }
            }
        })
    }
}
