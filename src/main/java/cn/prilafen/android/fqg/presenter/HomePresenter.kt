/*
 * Requests home data from a HomeRepository and then decides what the HomeView shows. The
 * repository is built with this presenter. onBackData does not receive the data itself; it reads
 * the stored result back through model.getHomeData(). Data counts as present when at least one of
 * four sections has entries. Otherwise the view gets error code -1000.
 */
package cn.prilafen.android.fqg.presenter

import cn.prilafen.android.fqg.model.HomeRepository
import cn.prilafen.android.fqg.model.contract.HomeModel2
import cn.prilafen.android.fqg.model.response.HomeDataBeanResponse
import cn.prilafen.android.fqg.model.response.InstallmentRecommend
import cn.prilafen.android.fqg.presenter.contract.HomeContract
import cn.prilafen.android.fqg.ui.contract.HomeView
import cn.prilafen.android.lib.base.common.util.Logger
import cn.prilafen.android.lib.base.net.error.NetError

class HomePresenter(private val view: HomeView) : HomeContract {

    private val LOG_TAG = "FqgHomePresenter"
    private var loading: Boolean = false
    private val model: HomeModel2

    init {
        // The repository gets this presenter as its HomeContract, the same interface that declares
        // onBackData.
        this.model = HomeRepository(this)
    }

    override fun loadHomeData(isClearData: Boolean) {
        loading = isClearData
        view.showLoading(isClearData)
        model.requestHomeData()
    }

    /**
     * 数据加载结果回调，当前无处理
     */
    private fun onDataLoaded(isHasContent: Boolean) {
    }

    /**
     * showError receives e on every call, including null, before the null check picks the error or
     * data path.
     */
    override fun onBackData(e: NetError?) {
        view.showError(e)
        if (null != e) {
            Logger.log(LOG_TAG, "dev-onBackData-e:" + e)
            onDataLoaded(false)
            return
        }
        var responseBean: HomeDataBeanResponse?
        responseBean = model.getHomeData()
        val hasContent = hasHomeContent(responseBean)
        if (hasContent) {
            // The !! cannot throw here, because hasHomeContent returns true only for a non-null
            // response.
            view.showHomeData(responseBean!!)
        } else {
            view.showErrorCode(-1000)
        }
        onDataLoaded(hasContent)
    }

    /**
     * 判断分期推荐信息是否为空
     *
     * @param recommends
     * @return true - 为空/无数据
     */
    private fun isRecommendEmpty(recommends: ArrayList<InstallmentRecommend>?): Boolean {
        // A null list or an empty list counts as empty right away.
        if (null == recommends || recommends.size < 1) {
            return true
        }

        // Stops at the first recommend whose recommendData has an entry; for example, three
        // recommends with data sizes 0, 0 and 2 return false on the third.
        for (recommend in recommends) {
            val recommendData = recommend.recommendData
            if (null != recommendData && recommendData.size > 0) {
                return false
            }
        }

        return true
    }

    /**
     * 判断首页数据是否有内容
     *
     * @param homeDataResponse
     * @return true - 有数据
     */
    private fun hasHomeContent(homeDataResponse: HomeDataBeanResponse?): Boolean {
        // True when the response is non-null and any one section has content. For example, two
        // banners with empty recommends, entrances and others gives true, while all four sections
        // null or empty gives false.
        return null != homeDataResponse && !(isRecommendEmpty(homeDataResponse.installmentRecommend)
                && (null == homeDataResponse.getmDataBannerList() || homeDataResponse.getmDataBannerList().size < 1)
                && (null == homeDataResponse.getmDataEntranceList() || homeDataResponse.getmDataEntranceList().size < 1)
                && (null == homeDataResponse.getmDataOtherList() || homeDataResponse.getmDataOtherList().size < 1))
    }

}
