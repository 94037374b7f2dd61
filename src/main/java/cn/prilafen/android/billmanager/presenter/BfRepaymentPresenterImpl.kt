/*
 * Fetches one page of repayment records via RequestSender and maps the reply onto the list view.
 * Work goes ahead only while isViewAvailable() holds: it is tested before the request and again at
 * the top of both callbacks. onRequestFinished() runs before any view update, on success and on
 * error alike.
 */
package cn.prilafen.android.billmanager.presenter

import cn.prilafen.android.billmanager.BillApi
import cn.prilafen.android.billmanager.common.BasePresenter
import cn.prilafen.android.billmanager.contract.RepaymentListContracts
import cn.prilafen.android.billmanager.net.RequestSender
import cn.prilafen.android.billmanager.model.bean.bfloan.BfRepaymentResponseBean
import cn.prilafen.android.billmanager.model.bean.request.CommonPagedListRequestBean
import cn.prilafen.android.lib.base.net.NetCallback
import cn.prilafen.android.lib.base.net.error.NetError

class BfRepaymentPresenterImpl(view: RepaymentListContracts.BfRepaymentListView) : BasePresenter<RepaymentListContracts.BfRepaymentListView>(view), RepaymentListContracts.BfRepaymentListPresenter {


    override fun loadRepaymentList(param: CommonPagedListRequestBean, isRefresh: Boolean) {
        if (!isViewAvailable()) return
        if (isRefresh) {
            // The loading indicator appears for a refresh only, not when loading further pages.
            view?.showLoading("")
        }
        RequestSender.send(view?.activity, BillApi.bfRepaymentRecordList, param, object : NetCallback<List<BfRepaymentResponseBean>>() {
            override fun onSuccess(data: List<BfRepaymentResponseBean>?, isFromCache: Boolean) {
                if (!isViewAvailable()) {
                    return
                }
                onRequestFinished()
                // Kotlin's isNullOrEmpty contract smart-casts data to non-null past this check,
                // which is why data.size below needs no null assertion.
                if (data.isNullOrEmpty()) {
                    if (param.start == 0) {
                        view?.showEmpty()
                    } else {
                        view?.showNoMore()
                    }
                    return
                }
                view?.renderList(data, param.start == 0)
                // Fewer items than asked means the end: with limit 10 and 4 items back, they are
                // rendered, then no more is shown.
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
