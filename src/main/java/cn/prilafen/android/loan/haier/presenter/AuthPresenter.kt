/*
 * Presents credit-quota authorisation to a QuotaView through the AuthModel singleton.
 * queryAuthList fetches the auth list. applyQuota submits an application, and when the server
 * answers with result code 4 it queries the result once more through queryApplyResult after a
 * delay. Each request shows the loading indicator first and each callback hides it, except on the
 * code-4 path, where the indicator stays up until the follow-up query finishes.
 */
package cn.prilafen.android.loan.haier.presenter

import cn.prilafen.android.lib.base.net.NetCallback
import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.loan.haier.contract.QuotaContract
import cn.prilafen.android.loan.haier.model.AuthModel
import cn.prilafen.android.loan.haier.model.request.ApplyQuotaRequest
import cn.prilafen.android.loan.haier.model.request.ApplyResultRequest
import cn.prilafen.android.loan.haier.model.response.ApplyResultResponse
import cn.prilafen.android.loan.haier.model.response.AuthListResponse

class AuthPresenter constructor(private val view: QuotaContract.QuotaView) : QuotaContract.QuotaPresenter {

    override fun queryAuthList() {
        view.showLoading()
        AuthModel.queryAuthList(object : NetCallback<AuthListResponse>() {
            override fun onError(error: NetError?) {
                view.hideLoading()
                view.showError(error)
            }

            override fun onSuccess(o: AuthListResponse?, z: Boolean) {
                view.hideLoading()
                view.showAuthList(o)
            }
        })
    }

    override fun applyQuota(param: ApplyQuotaRequest) {
        view.showLoading()
        AuthModel.applyQuota(param, object : NetCallback<ApplyResultResponse>() {
            override fun onError(error: NetError?) {
                view.hideLoading()
                view.showAuthListError(error)
            }

            override fun onSuccess(o: ApplyResultResponse?, z: Boolean) {
                val b = o
                // Only a non-null response with result 4 schedules the follow-up. Any other
                // result, including a null response, goes straight to showApplyResult, so the view
                // must accept null.
                if (b != null && b.result == 4) {
                    // query the apply result again after 3 seconds
                    view.getView()?.get()?.postDelayed(object : Runnable {
                        override fun run() {
                            val request = ApplyResultRequest()
                            request.applSeq = b.applSeq
                            queryApplyResult(request)
                        }
                    }, 3000)
                } else {
                    view.hideLoading()
                    view.showApplyResult(b)
                }
            }
        })
    }

    /**
     * Has no showLoading of its own: it relies on the indicator that applyQuota's code-4 branch
     * leaves on, and hides it in either callback.
     */
    fun queryApplyResult(param: ApplyResultRequest) {
        AuthModel.queryAuthResult(param, object : NetCallback<ApplyResultResponse>() {
            override fun onError(error: NetError?) {
                view.hideLoading()
                view.showAuthListError(error)
            }

            override fun onSuccess(o: ApplyResultResponse?, z: Boolean) {
                view.hideLoading()
                view.showApplyResult(o)
            }
        })
    }
}
