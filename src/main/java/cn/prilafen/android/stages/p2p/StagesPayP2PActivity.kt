package cn.prilafen.android.stages.p2p

import android.support.v4.app.FragmentActivity
import android.view.Gravity
import android.view.View
import android.widget.TextView
import cn.prilafen.android.cash.component.PayResult
import cn.prilafen.android.lib.base.activity.BaseActivity
import cn.prilafen.android.lib.base.toast.ToastUtils
import cn.prilafen.android.stages.R

/**
 * P2P 还款支付：用路由带来的金额与还款单号支付一次，结果交给发起方的回调后关闭。
 * 成功 status 0，失败 -1，查询超时 1，用户返回 -2。
 */
class StagesPayP2PActivity : BaseActivity(), P2PPayView {

    companion object {
        val extraKey = "p2p_pay_params"
    }

    private var presenter: P2PPayPresenter? = null
    private var delivered = false

    override fun getContentLayout(): Int = R.layout.stages_activity_pay_p2p

    override fun getTitleResId(): Int = R.string.stages_stages_pay_title

    override fun initData() {
        super.initData()
        val params = intent.getSerializableExtra(extraKey) as P2PPayParams?
        findViewById<TextView>(R.id.tv_p2p_amount)?.text = getString(R.string.stages_goods_price_sign, params?.amount ?: "")
        presenter = P2PPayPresenter(this)
        presenter?.startPay(params?.amount, params?.repaymentId)
    }

    override fun showLoading() {
        showProgressDialog()
    }

    override fun hideLoading() {
        dismissProgressDialog()
    }

    override fun showPaySuccess(result: PayResult) {
        hideLoading()
        deliver(result)
    }

    override fun showPayError(errorCode: Int, errorReason: String) {
        hideLoading()
        ToastUtils.show(this, R.string.stages_pay_fail)
        deliver(PayResult().apply {
            status = -1
            this.errorCode = errorCode
            this.errorReason = errorReason
        })
    }

    override fun showQueryTimeout() {
        hideLoading()
        ToastUtils.show(this, R.string.stages_pay_in_progress)
        deliver(PayResult().apply { status = 1 })
    }

    override fun getActivity(): FragmentActivity = this

    override fun onBack() {
        deliver(PayResult().apply { status = -2 })
    }

    override fun onDestroy() {
        presenter?.cancelRetry()
        super.onDestroy()
    }

    private fun deliver(result: PayResult) {
        if (!delivered) {
            delivered = true
            P2PCallbackHolder.callback?.payResult(result)
            P2PCallbackHolder.callback = null
        }
        finish()
    }
}
