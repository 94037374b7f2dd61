/*
 * Queries a payment result and shows it on a PayResultView; the ResultModel it creates reports
 * back through onPayResult. The last request is kept so that retry can resend it. finishPage
 * closes the flow by hiding loading, releasing the model and routing to the loan home page.
 */
package cn.prilafen.android.loan.haier.presenter

import android.content.Context
import android.text.TextUtils
import cn.prilafen.android.lib.base.common.util.Logger
import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.loan.haier.contract.PayResultContract
import cn.prilafen.android.loan.haier.model.ResultModel
import cn.prilafen.android.loan.haier.model.bean.PayResultQueryRequest
import cn.prilafen.android.loan.haier.model.response.PayResultQueryResponse

class PayResultPresenter : BasePresenter<PayResultContract.PayResultView>, PayResultContract.PayResultPresenter<PayResultContract.PayResultView> {

    private val context: Context
    private var resultView: PayResultContract.PayResultView
    private var resultModel: PayResultContract.ResultModelContract
    /**
     * Set once finishPage runs, so onBackPressed does not release the model and route a second
     * time.
     */
    private var finished: Boolean = false
    private var payResultRequest: PayResultQueryRequest? = null

    constructor(mContext: Context, mResultView: PayResultContract.PayResultView) {
        this.context = mContext
        this.resultView = mResultView
        resultModel = ResultModel(this)
    }

    fun showLoading() {
        resultView.showLoading()
    }

    fun hideLoading() {
        resultView.hideLoading()
    }

    override fun retry() {
        // Resends whatever request was last stored, which is null if setPayResultRequest has never
        // run.
        setPayResultRequest(payResultRequest)
    }

    fun finishPage() {
        finished = true
        hideLoading()
        resultModel.release()
        routeToPage("exampleapp://hybrid/page/loan/home")
    }

    override fun onBackPressed() {
        if (!finished) {
            finishPage()
        }
    }

    /************ route methods  */

    private fun routeToPage(url: String) {
        Logger.log(getTag(), "pageRouterResolve()-url:" + url)
        // An empty url falls back to finishPage. finishPage passes a non-empty route, so the two
        // methods do not recurse.
        if (!TextUtils.isEmpty(url)) {
            UrlRouter.open(context, url)
        } else {
            finishPage()
        }
    }

    override fun setPayResultRequest(request: PayResultQueryRequest?) {
        this.payResultRequest = request
        showLoading()
        resultModel.doQueryPayResult(request)
    }

    override fun onPayResult(response: PayResultQueryResponse?, error: NetError?) {
        hideLoading()
        // A null response counts as failure, and error is passed through as-is, even when it is
        // null.
        if (response == null) {
            resultView.showError(error)
        } else {
            resultView.showPayResult(response)
        }
    }
}
