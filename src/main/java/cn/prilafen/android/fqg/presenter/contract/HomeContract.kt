package cn.prilafen.android.fqg.presenter.contract

import cn.prilafen.android.lib.base.net.error.NetError

interface HomeContract {
    /**
     * @param isClearData true for a pull-to-refresh
     */
    fun loadHomeData(isClearData: Boolean)

    /**
     * The home data request ended: null on success, else its error.
     */
    fun onBackData(e: NetError?)
}
