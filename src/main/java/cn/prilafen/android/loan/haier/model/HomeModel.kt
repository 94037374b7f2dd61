/*
 * Fetches the home status with one parameterless NetClient request, sending Any() as the body and
 * reporting through the given callback.
 */
package cn.prilafen.android.loan.haier.model

import cn.prilafen.android.lib.base.net.NetCallback
import cn.prilafen.android.lib.base.net.NetClient
import cn.prilafen.android.loan.haier.api.ApiUrls
import cn.prilafen.android.loan.haier.model.response.HomeResponse

object HomeModel {

    fun queryHomeStatus( callBack: NetCallback<HomeResponse>) {
        NetClient.request(ApiUrls.QUERY_HOME_STATUS, Any(), callBack)
    }
}
