/*
 * Runs one repayment payment against the server and settles its outcome for a view. startPay sends
 * the pay request. A definite status goes straight to the view, while an unknown status or an
 * error hands off to queryTransactionStatus, which polls the transaction status endpoint.
 * scheduleRetry reposts that poll one second apart until a final status arrives or the limit is
 * passed, and cancelRetry drops a pending poll. The amount is kept in a field so the success
 * result from either callback can report it.
 */
package cn.prilafen.android.stages.p2p

import android.app.Activity
import android.os.Handler
import android.text.TextUtils

import cn.prilafen.android.cash.component.PayResult
import cn.prilafen.android.lib.base.net.NetCallback
import cn.prilafen.android.lib.base.net.NetClient
import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.stages.api.ApiUrls
import cn.prilafen.android.stages.model.P2PPayBean
import cn.prilafen.android.stages.model.P2PPayInput
import cn.prilafen.android.stages.model.TransactionStatusBean
import cn.prilafen.android.stages.model.TransactionStatusInput
import cn.prilafen.android.stages.util.ActivityUtils

import java.math.BigDecimal

class P2PPayPresenter(private val view: P2PPayView) {

    /**
     * Counts the polls run after the first status query; it lives as long as the presenter, and
     * nothing here sets it back to zero.
     */
    private var retryCount = 0
    /**
     * Kept as the caller's string so the success result's BigDecimal carries its exact digits, not
     * the float sent in the request.
     */
    private var amount : String? = null
    /**
     * Built without a looper argument, so delayed retries run on the thread that created the
     * presenter.
     */
    private val handler = Handler()

    fun startPay(amount : String?, repayMentId : String?){
        // A null amount or an empty or null repayment id returns before loading is shown or any
        // request goes out.
        if (amount == null || TextUtils.isEmpty(repayMentId)){
            return
        }
        this.amount = amount
        view.showLoading()
        val input = P2PPayInput()
        input.amount = amount.toFloat()
        input.repaymentId = repayMentId
        NetClient.request(
            view.getActivity(),
            ApiUrls.P2P_PAY,
            input,
            object : NetCallback<P2PPayBean>() {
                override fun onSuccess(dto: P2PPayBean?, isHttpSuccess: Boolean) {
                    if (!ActivityUtils.isDestroyed(view.getActivity() as Activity)) {
                        // Status 1 reports success, 2 reports failure and 3 hands off to the
                        // status query; a null dto or any other status makes no view call.
                        if (dto != null && 1 == dto.status) {
                            //支付成功
                            view.showPaySuccess(PayResult().apply {
                                this.status = 0
                                this.errorCode = 0
                                this.errorReason = ""
                                this.amount = BigDecimal(this@P2PPayPresenter.amount)
                            })
                        }
                        if (dto != null && 2 == dto.status) {
                            //支付失败
                            view.showPayError(0,"")
                        }
                        if (dto != null && 3 == dto.status) {
                            //未知，执行查询
                            view.hideLoading()
                            queryTransactionStatus(repayMentId)
                        }
                    }
                }

                override fun onError(error: NetError?) {
                    if (ActivityUtils.isDestroyed(view.getActivity() as Activity) || error == null) {
                        return
                    }
                    // Only errors whose code is not -1 lead to a status query; an error with code
                    // -1 makes no view call.
                    if (error.getErrorCode() != -1) {
                        //未知，执行查询
                        view.hideLoading()
                        queryTransactionStatus(repayMentId)
                    }
                }
            }
        )

    }

    private fun queryTransactionStatus(repaymentId : String?) {
        val input = TransactionStatusInput()
        input.repaymentId = repaymentId
        NetClient.request(
            view.getActivity(),
            ApiUrls.TRANSACTION_STATUS,
            input,
            object : NetCallback<TransactionStatusBean>() {
                override fun onSuccess(
                    dto: TransactionStatusBean?,
                    isHttpSuccess: Boolean
                ) {
                    if (ActivityUtils.isDestroyed(view.getActivity() as Activity) || null == dto) {
                        return
                    }
                    // Here 4 is success and 5 or 2 is failure; any other status schedules another
                    // poll.
                    if (4 == dto.status) {
                        view.showPaySuccess(PayResult().apply {
                            this.status = 0
                            this.errorCode = 0
                            this.errorReason = ""
                            this.amount = BigDecimal(this@P2PPayPresenter.amount)
                        })
                    } else if (5 == dto.status || 2 == dto.status) {
                        view.showPayError(0,"")
                    } else {
                        // schedule the repetition
                        scheduleRetry(input.repaymentId)
                    }
                }

                override fun onError(error: NetError?) {
                    // schedule the repetition
                    scheduleRetry(input.repaymentId)
                }
            }
        )
    }

    fun scheduleRetry(repaymentId : String) {
        // Each retry adds one before its query, so retries run while the count is 0 to 5: six
        // polls follow the first, and the seventh unsettled result shows the timeout.
        if (retryCount > 5) { // give up once more than 5 retries have run
           view.showQueryTimeout()
        } else {
            // always remove callback to prevent multiple "retries" being scheduled at the same time
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({
                retryCount++
                queryTransactionStatus(repaymentId)
            }, 1000L)
        }
    }

    /**
     * Clears every pending callback on this handler, so a queued poll never runs; a query already
     * in flight still reports back.
     */
    fun cancelRetry() {
        handler.removeCallbacksAndMessages(null)
    }
}
