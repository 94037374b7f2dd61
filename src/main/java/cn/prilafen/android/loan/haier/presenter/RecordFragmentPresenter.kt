/*
 * Presenter for a record list fragment that receives its records through EventBus events rather
 * than fetching them. isEventBusEnabled returns true, so initPresenter registers it and the two
 * main-thread handlers receive current-record and all-record events. recordType, set by
 * setRecordType, filters those events: 0 accepts only EventBeanRecordCurrent, 1 accepts only
 * EventBeanRecordAll, and the default -1 accepts neither. Separately, loadPayPlans builds a
 * payment plan query from the selected plans and shows either the result or a toast.
 */
package cn.prilafen.android.loan.haier.presenter

import android.content.Context
import android.text.TextUtils
import cn.prilafen.android.lib.base.common.util.Logger
import cn.prilafen.android.lib.base.net.NetCallback
import cn.prilafen.android.lib.base.net.NetClient
import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.loan.haier.api.ApiUrls
import cn.prilafen.android.loan.haier.contract.PayContract
import cn.prilafen.android.loan.haier.model.bean.EventBeanRecordAll
import cn.prilafen.android.loan.haier.model.bean.EventBeanRecordCurrent
import cn.prilafen.android.loan.haier.model.request.PayPlanQueryRequest
import cn.prilafen.android.loan.haier.model.response.PayPlanQueryResponse
import cn.prilafen.android.loan.haier.model.response.RecordsResponse
import cn.prilafen.android.loan.haier.util.UiUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 类: RecordFragmentPresenter
 * 功能描述: 记录Fragment Presenter层
 */
class RecordFragmentPresenter(private val context: Context?) : BasePresenter<PayContract.RecordFragmentView>(), PayContract.Presenter<PayContract.RecordFragmentView> {

    //记录列表类型
    private var recordType = -1

    /**
     * Joins the selected plans' orderIds with commas, so orders "A" and "B" give "A,B". Duplicates
     * are kept, and the caller's type is passed through unchanged. A null or empty list shows a
     * toast and sends no request.
     */
    override fun loadPayPlans(plansList: ArrayList<RecordsResponse.Plans>?, type: Int) {
        if (!plansList.isNullOrEmpty()) {
            val request = PayPlanQueryRequest()
            var ids_ = ""
            plansList?.forEach { plans -> ids_ += ",${plans.orderId}" }
            if (!TextUtils.isEmpty(ids_)) {
                ids_ = ids_.substring(1, ids_.length)
            }
            request.orderIds = ids_
            request.type = type
            doPayPlanQuery(request)
        } else {
            UiUtils.showToast("您还没有勾选待还账单")
        }
    }

    /**
     * Success with a bean goes to showPayPlanResult; a null bean or an error shows a toast instead
     * of calling the view's error method.
     */
    private fun doPayPlanQuery(request: PayPlanQueryRequest) {
        getView()?.showLoading()
        Logger.log(getTag(), "abc-doPayPlanQuery-request:${request}")
        NetClient.request(ApiUrls.URL_PAY_PLAN_QUERY, request, object : NetCallback<PayPlanQueryResponse?>() {
            override fun onSuccess(bean: PayPlanQueryResponse?, isOperational: Boolean) {
                Logger.log(getTag(), "abc-PAY_PLAN_QUERY-onSuccess-bean:${bean}")
                getView()?.hideLoading()
                if (bean != null) {
                    getView()?.showPayPlanResult(bean)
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

    /**
     * Tag used in this class's log lines and in BasePresenter's EventBus register and unregister
     * logs.
     */
    override fun getTag(): String = "RecordFragmentPresenter"

    /**
     * Must be set before events arrive; until then the initial -1 makes both handlers ignore every
     * event.
     */
    override fun setRecordType(type: Int) {
        this.recordType = type
    }

    /**
     * 处理异常的事件
     */
    private fun handleException(error: NetError) {
        // Shared by both handlers: an exception carried by an event takes priority over any record
        // data in that same event.
        Logger.log(getTag(), "abc-handleException-error:${error}")
        getView()?.showError(error)
    }

    override fun isEventBusEnabled(): Boolean = true

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the view calls below run there
     * even when the event is posted from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(bean: EventBeanRecordCurrent) {
        if (this@RecordFragmentPresenter.recordType == 0) {
            Logger.log(getTag(), "abc-handleEvent-EventBeanRecordCurrent-mRecordType:${this@RecordFragmentPresenter.recordType}-bean.current:${bean.current}")
            if (bean.exception != null) {
                handleException(bean.exception)
            } else {
                // Only null is treated as missing here; an empty current list is still passed to
                // showCurrentRecords.
                if (bean.current != null) {
                    getView()?.showCurrentRecords(bean.current)
                } else {
                    // A missing current list is reported through showError with a NetError built
                    // from the same fixed code as the all-records case.
                    getView()?.showError(NetError(-404404404))
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(bean: EventBeanRecordAll) {
        if (this@RecordFragmentPresenter.recordType == 1) {
            Logger.log(getTag(), "abc-handleEvent-EventBeanRecordAll-mRecordType:${this@RecordFragmentPresenter.recordType}-bean.total:${bean.total}")
            if (bean.exception != null) {
                handleException(bean.exception)
            } else {
                // Unlike the current-records handler, this uses isListEmpty, so an empty total
                // list also becomes an error rather than being shown.
                if (!UiUtils.isListEmpty(bean.total)) {
                    getView()?.showAllRecords(bean.total)
                } else {
                    getView()?.showError(NetError(-404404404))
                }
            }
        }
    }
}
