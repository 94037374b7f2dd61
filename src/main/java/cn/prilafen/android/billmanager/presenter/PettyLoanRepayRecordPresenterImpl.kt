/*
 * Loads one page of repay records from the dxdRepayList endpoint and passes the result to the
 * record view. The view is checked both before sending and when a callback fires, and a callback
 * that gets past that check calls onRequestFinished() before touching the view.
 */
package cn.prilafen.android.billmanager.presenter

import cn.prilafen.android.billmanager.BillApi
import cn.prilafen.android.billmanager.common.BasePresenter
import cn.prilafen.android.billmanager.contract.RepaymentListContracts
import cn.prilafen.android.billmanager.net.RequestSender
import cn.prilafen.android.billmanager.model.bean.pettyloan.PettyLoanRepayRecordListResponseBean
import cn.prilafen.android.billmanager.model.bean.request.CommonPagedListRequestBean
import cn.prilafen.android.lib.base.net.NetCallback
import cn.prilafen.android.lib.base.net.error.NetError

//还款记录Presenter
class PettyLoanRepayRecordPresenterImpl(view: RepaymentListContracts.PettyLoanRepayRecordView) : BasePresenter<RepaymentListContracts.PettyLoanRepayRecordView>(view), RepaymentListContracts.PettyLoanRepayRecordPresenter {
    override fun loadRecords(param: CommonPagedListRequestBean, isRefresh: Boolean) {
        if (!isViewAvailable()) return
        if (isRefresh) {
            // A refresh shows loading first; loading the next page does not.
            view?.showLoading("")
        }
        RequestSender.send(view?.activity, BillApi.dxdRepayList, param, object : NetCallback<List<PettyLoanRepayRecordListResponseBean>>() {
            override fun onSuccess(data: List<PettyLoanRepayRecordListResponseBean>?, isFromCache: Boolean) {
                if (!isViewAvailable()) {
                    return
                }
                onRequestFinished()
                // Null and an empty list are handled alike: start 0 gives showEmpty, any other
                // start gives showNoMore.
                if (data.isNullOrEmpty()) {
                    if (param.start == 0) {
                        view?.showEmpty()
                    } else {
                        view?.showNoMore()
                    }
                    return
                }
                view?.renderRecords(data, param.start == 0)
                // Paging stops on a short page: with limit 15, 15 items leave paging open, while 9
                // items also call showNoMore.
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
