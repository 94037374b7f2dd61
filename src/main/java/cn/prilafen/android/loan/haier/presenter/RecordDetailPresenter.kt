/*
 * Drives a bill detail screen. It fetches the bill detail for an order, then queries a payment
 * plan either for the selected installments or for the whole order. Both plan queries go through
 * doPayPlanQuery, whose isAllRepay flag decides whether a successful result opens
 * RecordAllRePayActivity or goes to the view. The view comes from BasePresenter and may be null,
 * so every view call is null-safe. UiUtils toasts report an empty selection, a null response or a
 * network error.
 */
package cn.prilafen.android.loan.haier.presenter

import android.content.Context
import android.text.TextUtils
import cn.prilafen.android.lib.base.common.util.Logger
import cn.prilafen.android.lib.base.net.NetCallback
import cn.prilafen.android.lib.base.net.NetClient
import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.loan.haier.api.ApiUrls
import cn.prilafen.android.loan.haier.contract.RecordContract
import cn.prilafen.android.loan.haier.model.request.BillDetailQueryRequest
import cn.prilafen.android.loan.haier.model.request.PayPlanQueryRequest
import cn.prilafen.android.loan.haier.model.response.BillDetailQueryResponse
import cn.prilafen.android.loan.haier.model.response.PayPlanQueryResponse
import cn.prilafen.android.loan.haier.ui.activity.RecordAllRePayActivity
import cn.prilafen.android.loan.haier.util.UiUtils

/**
 * 类: RecordDetailPresenter
 * 功能描述: 记录详情Presenter
 */
class RecordDetailPresenter(val mContext: Context) : BasePresenter<RecordContract.RecordDetailView>(), RecordContract.RecordDetailPresenterContract<RecordContract.RecordDetailView> {

    /**
     * Builds a type 4 plan query from the selected bills' installment numbers joined by commas.
     * For example, installments 2 and 3 first give ",2,3", which the substring trims to "2,3". A
     * null or empty list shows a toast and sends no request.
     */
    override fun queryPayPlanForBills(billList: ArrayList<BillDetailQueryResponse.BillList>?, orderId: String) {
        if (!billList.isNullOrEmpty()) {
            val request = PayPlanQueryRequest()
            var ids_ = ""
            billList?.forEach { bill -> ids_ += ",${bill.installmentNumber}" }
            // Each bill appends at least a comma, so for a non-empty list this check passes and
            // only the leading comma is dropped.
            if (!TextUtils.isEmpty(ids_)) {
                ids_ = ids_.substring(1, ids_.length)
            }
            request.periods = ids_
            request.orderIds = orderId
            request.type = 4
            doPayPlanQuery(false, request)
        } else {
            UiUtils.showToast("您还没有勾选待还账单")
        }
    }

    private fun doPayPlanQuery(isAllRepay: Boolean, request: PayPlanQueryRequest) {
        // A null bean on success shows a generic toast, and errors show the server's errorMsg as a
        // toast rather than calling view.showError.
        getView()?.showLoading()
        Logger.log(getTag(), "abc-doPayPlanQuery-request:${request}")
        NetClient.request(ApiUrls.URL_PAY_PLAN_QUERY, request, object : NetCallback<PayPlanQueryResponse?>() {
            override fun onSuccess(bean: PayPlanQueryResponse?, isOperational: Boolean) {
                Logger.log(getTag(), "abc-PAY_PLAN_QUERY-onSuccess-bean:${bean}")
                getView()?.hideLoading()
                if (bean != null) {
                    if (isAllRepay) {
                        // Opens the activity with mContext from the constructor, not with the
                        // view.
                        RecordAllRePayActivity.start(mContext, bean)
                    } else {
                        getView()?.showPayPlanResult(bean)
                    }
                } else {
                    UiUtils.showToast("系统异常，请稍后再试")
                }
            }

            override fun onError(e: NetError) {
                Logger.log(getTag(), "abc-PAY_PLAN_QUERY-onError-e:${e}")
                getView()?.hideLoading()
                UiUtils.showToast(e.errorMsg)
            }
        })
    }

    override fun queryAllRepayPlan(context: Context, billList: ArrayList<BillDetailQueryResponse.BillList>?, orderId: String) {
        if (!billList.isNullOrEmpty()) {
            val request = PayPlanQueryRequest()
            // Every bill sets the same orderId and type 3, so the list's contents never reach the
            // request. The list only decides between sending it and showing the toast, and no
            // periods are set, unlike queryPayPlanForBills.
            billList?.forEach { bill -> request.orderIds = orderId;request.type = 3 }
            doPayPlanQuery(true, request)
        } else {
            UiUtils.showToast("该订单已经全部还清")
        }
    }

    override fun queryBillDetail(orderId: String) {
        getView()?.showLoading()
        // Unlike the plan queries, a null bean goes straight to showBillDetail, and errors go to
        // view.showError instead of a toast.
        NetClient.request(ApiUrls.URL_BILL_DETAIL_QUERY, BillDetailQueryRequest(orderId), object : NetCallback<BillDetailQueryResponse?>() {
            override fun onSuccess(bean: BillDetailQueryResponse?, isOperational: Boolean) {
                Logger.log(getTag(), "abc-BILL_DETAIL_QUERY-onSuccess-bean:${bean}")
                getView()?.hideLoading()
                getView()?.showBillDetail(bean)
            }

            override fun onError(e: NetError) {
                Logger.log(getTag(), "abc-BILL_DETAIL_QUERY-onError-e:${e}")
                getView()?.hideLoading()
                getView()?.showError(e)
            }
        })
    }
}
