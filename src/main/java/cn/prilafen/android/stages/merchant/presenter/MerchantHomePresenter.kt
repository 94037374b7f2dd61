/*
 * Holds merchant-home state and sends its network requests: home info, paged goods search,
 * categories, favorite status and favorite add or remove. Responses arrive in NetCallback objects
 * that update the shared fields homeOutput, favorite, pageIndex and pageCount, and later calls
 * read these fields. loadHome has to succeed before the favorite calls have a merchant id. Until
 * then addFavorite and removeFavorite send nothing. The loadHome and searchGoods callbacks do
 * nothing once the host activity is destroyed, and the favorite callbacks do not check this.
 */
package cn.prilafen.android.stages.merchant.presenter

import cn.prilafen.android.lib.base.toast.ToastUtils
import cn.prilafen.android.lib.base.net.NetCallback
import cn.prilafen.android.lib.base.net.NetClient
import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.stages.api.ApiUrls
import cn.prilafen.android.stages.merchant.contract.MerchantHomeView
import cn.prilafen.android.stages.model.GoodsList
import cn.prilafen.android.stages.model.SearchConditionInput
import cn.prilafen.android.stages.model.merchant.MerchantCategoryInput
import cn.prilafen.android.stages.model.merchant.MerchantCategoryOutput
import cn.prilafen.android.stages.model.merchant.MerchantCollectInput
import cn.prilafen.android.stages.model.merchant.MerchantCollectOutput
import cn.prilafen.android.stages.model.merchant.MerchantCollectionStatusOutput
import cn.prilafen.android.stages.model.merchant.MerchantCommonInput
import cn.prilafen.android.stages.model.merchant.MerchantHomeInput
import cn.prilafen.android.stages.model.merchant.MerchantHomeOutput
import cn.prilafen.android.stages.util.ActivityUtils

class MerchantHomePresenter(private val view: MerchantHomeView) {

    companion object {
    }

    /**
     * Replaced on each successful loadHome, and set to null when the response body is null.
     */
    var homeOutput: MerchantHomeOutput? = null
    var categoryOutput: MerchantCategoryOutput? = null
    /**
     * Changes only on successful home, status, add or remove responses; toggleFavorite reads it to
     * choose which request to send.
     */
    var favorite = false

    private var sortType: Int = 0
    /**
     * Counts the pages already loaded; requests ask for pageIndex + 1, so pages are numbered from
     * 1.
     */
    private var pageIndex: Int = 0
    /**
     * Starts at 1 so that hasMorePages is true before the first page loads; each successful page
     * response then overwrites it.
     */
    private var pageCount: Int = 1

    fun loadHome(merchantId: String?) {
        // Paired with hideLoading in both callbacks, which skip it once the host activity is
        // destroyed.
        view.showLoading()
        val input = MerchantHomeInput()
        input.merchantId = merchantId
        NetClient.request<MerchantHomeOutput>(view.getHostActivity(), ApiUrls.merchantHome, input, object : NetCallback<MerchantHomeOutput>() {

            override fun onError(error: NetError?) {
                if (!ActivityUtils.isActivityDestroyed(view.getHostActivity())) {
                    view.hideLoading()
                }
            }

            override fun onSuccess(data: MerchantHomeOutput?, isCached: Boolean) {
                if (!ActivityUtils.isActivityDestroyed(view.getHostActivity())) {
                    view.hideLoading()
                    homeOutput = data
                    if (homeOutput != null) {
                        view.showHomeOutput(homeOutput!!)
                        // A null isFavorite counts as not favorite.
                        favorite = homeOutput?.isFavorite ?: false
                    }
                }
            }
        })
    }

    /**
     * Repeats the last sort type given to searchGoods, or 0 before any call.
     */
    fun loadGoods(merchantId: String?, reset: Boolean) {
        searchGoods(merchantId, sortType, reset)
    }

    fun searchGoods(merchantId: String?, sortType: Int, reset: Boolean, append: Boolean = false) {
        // Reset only rewinds the page counter. After two pages, a reset asks for page 1, and a
        // non-reset call asks for page 3.
        if (reset) {
            pageIndex = 0
        }
        // The sort type is stored before the request, so loadGoods reuses it even if this request
        // fails.
        this.sortType = sortType
        val input = SearchConditionInput()
        input.merchantId = merchantId
        input.pageIndex = pageIndex + 1
        input.pageSize = 10
        input.sortType = this.sortType
        NetClient.request<GoodsList>(view.getHostActivity(), ApiUrls.merchantGoodsSearch, input, object : NetCallback<GoodsList>() {
            // On failure pageIndex stays as it was, so the next call asks for the same page again.
            override fun onError(error: NetError?) {
                if (!ActivityUtils.isActivityDestroyed(view.getHostActivity())) {
                    view.hideLoading()
                    ToastUtils.show(view.getHostActivity(), error?.getErrorMsg())
                }
            }

            override fun onSuccess(data: GoodsList?, isCached: Boolean) {
                if (!ActivityUtils.isActivityDestroyed(view.getHostActivity())) {
                    if (data != null) {
                        // The counter advances only when a body arrives, which keeps it equal to
                        // the number of pages loaded.
                        pageIndex += 1
                        pageCount = data.pageCount
                        // The view is told whether this was a non-reset load and whether to
                        // append; with reset the products are page 1.
                        view.showProducts(data.hitResult, !reset, append)
                    }
                }
            }
        })
    }

    fun loadCategories(merchantId: String?) {
        val input = MerchantCategoryInput()
        input.merchantId = merchantId
        NetClient.request<MerchantCategoryOutput>(view.getHostActivity(), ApiUrls.merchantCategory, input, object : NetCallback<MerchantCategoryOutput>() {
            // Errors are dropped, so categoryOutput keeps its earlier value or stays null.
            override fun onError(error: NetError?) {

            }

            override fun onSuccess(data: MerchantCategoryOutput?, isCached: Boolean) {
                // Stored only for later reads and not shown to the view, so no destroyed-activity
                // check is made.
                categoryOutput = data
            }
        })
    }

    fun loadFavoriteStatus() {
        val input = MerchantCommonInput()
        // Before loadHome succeeds, homeOutput is null and the request is sent with a null
        // merchant id.
        input.merchantId = homeOutput?.merchantId
        NetClient.request<MerchantCollectionStatusOutput>(view.getHostActivity(), ApiUrls.merchantCollectionStatus, input, object : NetCallback<MerchantCollectionStatusOutput>() {
            override fun onError(error: NetError?) {

            }

            override fun onSuccess(data: MerchantCollectionStatusOutput?, isCached: Boolean) {
                data?.let {
                    favorite = data.favorite
                    view.setRefreshing(data.favorite)
                }
            }
        })
    }

    fun toggleFavorite() {
        // The choice depends on the cached flag, and the flag changes only after the server
        // confirms, so two taps before a reply send the same request twice.
        if (!favorite) {
            addFavorite()
        } else {
            removeFavorite()
        }
    }

    private fun addFavorite() {
        if (homeOutput != null) {
            val input = MerchantCollectInput()
            input.merchantId = homeOutput?.merchantId
            input.merchantName = homeOutput?.merchantName

            NetClient.request<MerchantCollectOutput>(view.getHostActivity(), ApiUrls.merchantCollect, input, object : NetCallback<MerchantCollectOutput>() {
                override fun onError(error: NetError?) {
                    ToastUtils.show(view.getHostActivity(), error?.getErrorMsg())
                }

                override fun onSuccess(data: MerchantCollectOutput?, isCached: Boolean) {
                    ToastUtils.show(view.getHostActivity(), data?.toast)
                    // The flag is set even when the response body is null; only the toast text
                    // depends on the body.
                    favorite = true
                    view.setRefreshing(favorite)
                }
            })
        }
    }

    private fun removeFavorite() {
        if (homeOutput != null) {
            val input = MerchantCollectInput()
            input.merchantId = homeOutput?.merchantId
            input.merchantName = homeOutput?.merchantName

            NetClient.request<MerchantCollectOutput>(view.getHostActivity(), ApiUrls.merchantCancelCollect, input, object : NetCallback<MerchantCollectOutput>() {
                override fun onError(error: NetError?) {
                    ToastUtils.show(view.getHostActivity(), error?.getErrorMsg())
                }

                override fun onSuccess(data: MerchantCollectOutput?, isCached: Boolean) {
                    ToastUtils.show(view.getHostActivity(), data?.toast)
                    favorite = false
                    view.setRefreshing(favorite)
                }
            })
        }
    }

    fun hasMorePages(): Boolean {
        // For example, with pageCount 3, after three successful loads pageIndex is 3 and this
        // returns false.
        return pageIndex < pageCount
    }
}
