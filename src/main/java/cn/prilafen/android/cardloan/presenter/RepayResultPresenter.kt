/*
 * Loads the outcome of a repayment for the result screen. requestRepayResult shows loading, sends
 * the request to the repay result endpoint and reads the reply as a DoPayResponse. The view is
 * updated only while it is attached and active. A non-null reply is shown; a null body or a
 * network error goes to showError, and an error is also shown as a toast.
 */
package cn.prilafen.android.cardloan.presenter

import cn.prilafen.android.cardloan.api.ApiUrls
import cn.prilafen.android.cardloan.contract.presenter.RepaymentResultPresenter
import cn.prilafen.android.cardloan.contract.view.RepaymentResultView
import cn.prilafen.android.cardloan.model.request.GetRePayResultRequest
import cn.prilafen.android.cardloan.model.response.DoPayResponse
import cn.prilafen.android.lib.base.net.NetCallback
import cn.prilafen.android.lib.base.net.NetClient
import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.lib.base.toast.ToastUtils

class RepayResultPresenter : BasePresenter<RepaymentResultView>(), RepaymentResultPresenter {

    override fun requestRepayResult(request: GetRePayResultRequest) {
        getView()?.showLoading()
        NetClient.request(ApiUrls.GET_REPAY_RESULT, request, object : NetCallback<DoPayResponse?>() {
            override fun onSuccess(data: DoPayResponse?, z: Boolean) {
                if (getView() != null && getView()!!.isActive()) {
                    getView()?.hideLoading()
                    if (data != null) {
                        getView()?.showRepayResult(data)
                    } else {
                        // A null body is passed on as a null error, so the view's showError has to
                        // handle being called without a NetError.
                        getView()?.showError(null)
                    }
                }
            }

            override fun onError(error: NetError) {
                if (getView() != null && getView()!!.isActive()) {
                    getView()?.hideLoading()
                    getView()?.showError(error)
                    ToastUtils.showText(error.errorMsg)
                }
            }
        })
    }

}
