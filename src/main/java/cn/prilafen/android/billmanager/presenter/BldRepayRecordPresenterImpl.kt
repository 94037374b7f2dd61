/*
 * Loads a page of repay records for the record view and reports success, emptiness, end of paging
 * or failure back to it. Paging state lives in the caller's param: start 0 marks the first page,
 * and limit is the page size that decides when paging ends.
 */
package cn.prilafen.android.billmanager.presenter

import cn.prilafen.android.billmanager.BillApi
import cn.prilafen.android.billmanager.common.BasePresenter
import cn.prilafen.android.billmanager.contract.RepaymentListContracts
import cn.prilafen.android.billmanager.net.RequestSender
import cn.prilafen.android.billmanager.model.bean.bld.BldRepayRecordListResponseBean
import cn.prilafen.android.billmanager.model.bean.request.CommonPagedListRequestBean
import cn.prilafen.android.lib.base.net.NetCallback
import cn.prilafen.android.lib.base.net.error.NetError

class BldRepayRecordPresenterImpl(view: RepaymentListContracts.BldRepayRecordView) : BasePresenter<RepaymentListContracts.BldRepayRecordView>(view), RepaymentListContracts.BldRepayRecordPresenter {

    override fun loadRecords(param: CommonPagedListRequestBean, isRefresh: Boolean) {
        if (!isViewAvailable()) return
        if (isRefresh) {
            view?.showLoading("")
        }
        RequestSender.send(view?.activity, BillApi.bldRepayRecordList, param, object : NetCallback<List<BldRepayRecordListResponseBean>>() {
            override fun onSuccess(data: List<BldRepayRecordListResponseBean>?, isFromCache: Boolean) {
                // The view is tested again here because it may have been torn down while the
                // request was in flight.
                if (!isViewAvailable()) {
                    return
                }
                onRequestFinished()
                if (data.isNullOrEmpty()) {
                    // No records on the first page shows the empty state; no records on a later
                    // page only ends paging.
                    if (param.start == 0) {
                        view?.showEmpty()
                    } else {
                        view?.showNoMore()
                    }
                    return
                }
                // The second argument is true only for the first page.
                view?.renderRecords(data, param.start == 0)
                if (data.size < param.limit) {
                    view?.showNoMore()
                }
            }

            override fun onError(e: NetError) {
                if (!isViewAvailable()) {
                    return
                }
                onRequestFinished()
                view?.onError(e, param.start)
            }
        })
    }
}
