package cn.prilafen.android.fqg.model.contract

import cn.prilafen.android.fqg.model.response.HomeDataBeanResponse

/**
 * Loads the home data; the result is reported to the presenter and then read with getHomeData.
 */
interface HomeModel2 {
    fun requestHomeData()

    fun getHomeData(): HomeDataBeanResponse?
}
