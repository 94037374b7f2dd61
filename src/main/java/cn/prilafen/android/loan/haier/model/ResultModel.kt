/*
 * Polls the pay-result endpoint until it gets a final answer. A result of 3, an empty response or
 * a network error schedules another attempt on mHandler after 2 seconds; any other result goes
 * straight to the presenter. A counter caps the retries, so after enough attempts a failure is
 * handed to the presenter instead. release bumps a generation number and removes the queued retry,
 * so callbacks from requests already in flight return early.
 */
package cn.prilafen.android.loan.haier.model

import android.os.Handler

import cn.prilafen.android.lib.base.common.util.Logger
import cn.prilafen.android.lib.base.net.NetCallback
import cn.prilafen.android.lib.base.net.NetClient
import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.loan.haier.api.ApiUrls
import cn.prilafen.android.loan.haier.contract.PayResultContract
import cn.prilafen.android.loan.haier.model.bean.PayResultQueryRequest
import cn.prilafen.android.loan.haier.model.response.PayResultQueryResponse

class ResultModel(var mPresenter: PayResultContract.PayResultPresenter<PayResultContract.PayResultView>)
    : PayResultContract.ResultModelContract {

    private val TAG = "ResultModel"

    /**
     * Handler() with no argument binds to the looper of the constructing thread, so retries run
     * there and the model must be built on a thread that has a looper.
     */
    private val mHandler =  Handler()
    private var mRequestTimesQuery:Long = 0
    private var mRepayResultParams: PayResultQueryRequest? = null
    private var mGeneration: Int = 0

    override fun release() {
        // Cancels a queued retry; callbacks of requests already sent are ignored.
        mGeneration++
        mHandler.removeCallbacks(mTaskQuery)
    }

    private fun failSomething(response: PayResultQueryResponse?, error: NetError?) {
        Logger.debug(TAG, "doQueryPayResult-failSomething！")
        // The counter is bumped before each send, so failures at counts 1 and 2 retry and the
        // failure at count 3 is reported: at most three requests per run.
        if (mRequestTimesQuery > 2) {
            mHandler.removeCallbacks(mTaskQuery)
            mPresenter?.onPayResult(response, error)
        } else {
            mHandler.removeCallbacks(mTaskQuery)
            mHandler.postDelayed(mTaskQuery, 2000)
        }
    }

    override fun doQueryPayResult(repayResultParams: PayResultQueryRequest?) {
        // Stored so mTaskQuery can resend the same parameters on retry; a null logs an error,
        // sends nothing and reports nothing to the presenter.
        mRepayResultParams = repayResultParams
        if (mRepayResultParams == null) {
            Logger.e(TAG, "zxl-doQueryPayResult-mRepayResultParams == null")
        } else {
            mRequestTimesQuery++
            val generation = mGeneration
            Logger.debug(TAG, "doQueryPayResult-第 $mRequestTimesQuery 次请求")

            NetClient.request(ApiUrls.QUERY_PAY_RESULT, mRepayResultParams, object : NetCallback<PayResultQueryResponse>() {
                override fun onSuccess(bean: PayResultQueryResponse?, isFromCache: Boolean) {
                    if (generation != mGeneration) return
                    Logger.debug(TAG, "doQueryPayResult-onSuccess-bean:$bean")
                    bean?.let {
                        if (it.result == 3) {
                            // 结果为 3 时延时重试
                            failSomething(it, null)
                        } else {
                            mHandler.removeCallbacks(mTaskQuery)
                            mPresenter?.onPayResult(it, null)
                        }
                    } ?:also {
                        failSomething(null, null)
                    }
                }

                override fun onError(e: NetError) {
                    if (generation != mGeneration) return
                    Logger.debug(TAG, "doQueryPayResult-onError-e:$e")
                    failSomething(null, e)
                }
            })

        }
    }


    /**
     * Declared after the other properties but read only from methods that run after construction,
     * so it is initialised before any use.
     */
    private val mTaskQuery = object : Runnable {
        override fun run() {
            doQueryPayResult(mRepayResultParams)
        }
    }
}
