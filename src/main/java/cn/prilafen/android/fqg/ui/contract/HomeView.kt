package cn.prilafen.android.fqg.ui.contract

import cn.prilafen.android.fqg.model.response.HomeDataBeanResponse
import cn.prilafen.android.lib.base.net.error.NetError

/**
 * The mall home tab as its presenter drives it.
 */
interface HomeView {
    /**
     * A load starts; isRefresh is true for a pull-to-refresh.
     */
    fun showLoading(isRefresh: Boolean)

    /**
     * A load ended: null on success, else its error.
     */
    fun showError(netError: NetError?)

    /**
     * The load gave nothing to show (code -1000: no content).
     */
    fun showErrorCode(code: Int)

    fun showHomeData(homeDataBeanResponse: HomeDataBeanResponse)
}
