package cn.prilafen.android.loan.haier.contract

import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.loan.haier.model.response.PayPlanQueryResponse
import cn.prilafen.android.loan.haier.model.response.RecordsResponse

/**
 * 账单页的当期/全部账单，以及选择还款卡、确认还款的弹框
 */
interface PayContract {

    interface RecordFragmentView : BaseContract.BaseView {
        fun showCurrentRecords(current: RecordsResponse.Current?)

        fun showAllRecords(total: ArrayList<RecordsResponse.Total>?)

        fun showPayPlanResult(response: PayPlanQueryResponse?)

        /**
         * 错误码 -404404404 表示没有账单
         */
        fun showError(error: NetError?)
    }

    interface Presenter<V> : BaseContract.BasePresenter<V> {
        fun loadPayPlans(plansList: ArrayList<RecordsResponse.Plans>?, type: Int)

        /**
         * 0 当期账单，1 全部账单
         */
        fun setRecordType(type: Int)
    }

    interface CardPayView : CardPayContract.CardPayView {
        fun initPresenter() {}

        fun onError(error: NetError?) {}

        fun onRequestError(e: NetError?) {}

        fun onLoadFinished() {}
    }
}
