/*
 * Loads the bill record list into a RecordView and broadcasts the current and total counts on
 * EventBus for other listeners. Because it opts into the base class's EventBus support,
 * handleEvent re-runs queryRecords whenever an EventBeanRefreshRecord is posted. The view is
 * fetched through getView() at each use, so a null view skips the UI calls.
 */
package cn.prilafen.android.loan.haier.presenter

import cn.prilafen.android.lib.base.common.util.Logger
import cn.prilafen.android.lib.base.net.NetCallback
import cn.prilafen.android.lib.base.net.NetClient
import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.loan.haier.api.ApiUrls
import cn.prilafen.android.loan.haier.contract.RecordContract
import cn.prilafen.android.loan.haier.model.bean.EventBeanRecordAll
import cn.prilafen.android.loan.haier.model.bean.EventBeanRecordCurrent
import cn.prilafen.android.loan.haier.model.bean.EventBeanRefreshRecord
import cn.prilafen.android.loan.haier.model.response.RecordsResponse
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RecordPresenter : BasePresenter<RecordContract.RecordView>(), RecordContract.RecordPresenter<RecordContract.RecordView> {
    override fun isEventBusEnabled(): Boolean = true

    override fun queryRecords() {
        getView()?.showLoading()
        NetClient.request(ApiUrls.BILL_LIST_QUERY, Any(), object : NetCallback<RecordsResponse>() {
            override fun onError(error: NetError) {
                Logger.log(getTag(), "dev-BILL_LIST_QUERY-onError-e:" + error)
                getView()?.hideLoading()
                getView()?.showError(error)
            }

            override fun onSuccess(o: RecordsResponse?, isFromCache: Boolean) {
                onRecords(o, isFromCache)
            }

            fun onRecords(recordsResponse: RecordsResponse?, isFromCache: Boolean) {
                Logger.log(getTag(), "dev-BILL_LIST_QUERY-onSuccess-bean:" + recordsResponse)
                getView()?.hideLoading()

                // The view gets the response even when it is null. The events are then posted in
                // both branches, so subscribers are always notified; a null response sends beans
                // whose fields keep their defaults.
                getView()?.showRecords(recordsResponse)
                if (recordsResponse != null) {
                    val bean = EventBeanRecordCurrent()
                    bean.current = recordsResponse.current
                    EventBus.getDefault().post(bean)

                    val bean2 = EventBeanRecordAll()
                    bean2.total = recordsResponse.total
                    EventBus.getDefault().post(bean2)
                } else {
                    val bean = EventBeanRecordCurrent()
                    EventBus.getDefault().post(bean)

                    val bean2 = EventBeanRecordAll()
                    EventBus.getDefault().post(bean2)
                }
            }
        })
    }

    /**
     * Runs on the main thread. The events this class posts are of other types, so a refresh does
     * not trigger itself again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(bean: EventBeanRefreshRecord) {
        queryRecords()
    }
}
