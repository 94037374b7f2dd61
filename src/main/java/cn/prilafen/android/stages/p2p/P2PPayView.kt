/*
 * Lists the screen calls the payment presenter makes, plus the activity it uses for requests and
 * destroyed checks.
 */
package cn.prilafen.android.stages.p2p

import android.support.v4.app.FragmentActivity

import cn.prilafen.android.cash.component.PayResult

interface P2PPayView {
    fun showLoading()
    fun showPaySuccess(result: PayResult)
    fun showPayError(errorCode: Int, errorReason: String)
    fun hideLoading()
    fun showQueryTimeout()
    fun getActivity(): FragmentActivity
}
