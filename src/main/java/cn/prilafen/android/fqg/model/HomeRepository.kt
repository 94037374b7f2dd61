package cn.prilafen.android.fqg.model

import cn.prilafen.android.fqg.model.contract.HomeModel2
import cn.prilafen.android.fqg.model.response.HomeDataBeanResponse
import cn.prilafen.android.fqg.presenter.contract.HomeContract
import cn.prilafen.android.lib.base.net.ApiUrls
import cn.prilafen.android.lib.base.net.NetCallback
import cn.prilafen.android.lib.base.net.NetClient
import cn.prilafen.android.lib.base.net.error.NetError

/**
 * Requests the home data; on success it keeps the data and reports no error, on failure it
 * reports the error (the data kept before stays).
 */
class HomeRepository(private val presenter: HomeContract) : HomeModel2 {

    private var homeData: HomeDataBeanResponse? = null

    override fun requestHomeData() {
        NetClient.request(HOME_DATA, null, object : NetCallback<HomeDataBeanResponse>() {
            override fun onSuccess(result: HomeDataBeanResponse?, fromCache: Boolean) {
                homeData = result
                presenter.onBackData(null)
            }

            override fun onError(error: NetError?) {
                presenter.onBackData(error)
            }
        })
    }

    override fun getHomeData(): HomeDataBeanResponse? = homeData

    companion object {
        /** The tree holds no path for this endpoint: it follows the call's name. */
        private val HOME_DATA: ApiUrls = object : ApiUrls("app/fqg/home") {}
    }
}
