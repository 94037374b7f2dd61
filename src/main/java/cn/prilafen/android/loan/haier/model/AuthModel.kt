/*
 * Wraps three quota and authorisation calls as direct NetClient requests. Each passes its endpoint
 * from ApiUrls, a request body and the caller's callback, and returns nothing, so results arrive
 * only through the callback.
 */
package cn.prilafen.android.loan.haier.model

import cn.prilafen.android.lib.base.net.NetCallback
import cn.prilafen.android.lib.base.net.NetClient
import cn.prilafen.android.loan.haier.api.ApiUrls
import cn.prilafen.android.loan.haier.model.request.ApplyQuotaRequest
import cn.prilafen.android.loan.haier.model.request.ApplyResultRequest
import cn.prilafen.android.loan.haier.model.response.ApplyResultResponse
import cn.prilafen.android.loan.haier.model.response.AuthListResponse

object AuthModel {

    fun queryAuthList(callBack: NetCallback<AuthListResponse>) {
        // The auth-list query has no parameters, so an empty Any() is sent as the body.
        NetClient.request(ApiUrls.QUERY_AUTH_LIST, Any(), callBack)
    }

    fun applyQuota(param: ApplyQuotaRequest, callBack: NetCallback<ApplyResultResponse>) {
        NetClient.request(ApiUrls.APPLY_QUOTA, param, callBack)
    }

    /**
     * 授信结果查询
     */
    fun queryAuthResult(request: ApplyResultRequest, callBack: NetCallback<ApplyResultResponse>) {
        NetClient.request(ApiUrls.QUERY_AUTH_RESULT, request, callBack)
    }
}
