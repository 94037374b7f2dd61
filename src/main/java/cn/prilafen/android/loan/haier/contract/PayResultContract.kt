package cn.prilafen.android.loan.haier.contract

import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.loan.haier.model.bean.PayResultQueryRequest
import cn.prilafen.android.loan.haier.model.response.PayResultQueryResponse

/**
 * 还款结果页：结果待定时轮询
 */
interface PayResultContract {

    interface PayResultView : BaseContract.BaseView {
        fun showPayResult(response: PayResultQueryResponse)

        fun showError(error: NetError?)
    }

    interface PayResultPresenter<V> : BaseContract.BasePresenter<V> {
        fun setPayResultRequest(request: PayResultQueryRequest?)

        /**
         * 轮询结束：得到结果或最后一次失败
         */
        fun onPayResult(response: PayResultQueryResponse?, error: NetError?)

        fun retry()

        fun onBackPressed()
    }

    interface ResultModelContract {
        fun doQueryPayResult(repayResultParams: PayResultQueryRequest?)

        fun release()
    }
}
