package cn.prilafen.android.loan.haier.contract

import android.content.Context
import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.loan.haier.model.response.BillDetailQueryResponse
import cn.prilafen.android.loan.haier.model.response.PayPlanQueryResponse
import cn.prilafen.android.loan.haier.model.response.RecordsResponse

/**
 * 我的账单与账单详情
 */
interface RecordContract {

    interface RecordView : BaseContract.BaseView {
        fun showRecords(recordsResponse: RecordsResponse?)

        fun showError(error: NetError?)
    }

    interface RecordPresenter<V> : BaseContract.BasePresenter<V> {
        fun queryRecords()
    }

    interface RecordDetailView : BaseContract.BaseView {
        fun showBillDetail(response: BillDetailQueryResponse?)

        fun showPayPlanResult(output: PayPlanQueryResponse)

        fun showError(netError: NetError?)
    }

    interface RecordDetailPresenterContract<V> : BaseContract.BasePresenter<V> {
        fun queryBillDetail(orderId: String)

        fun queryPayPlanForBills(billList: ArrayList<BillDetailQueryResponse.BillList>?, orderId: String)

        fun queryAllRepayPlan(context: Context, billList: ArrayList<BillDetailQueryResponse.BillList>?, orderId: String)
    }
}
