/*
 * Requests one page of repayments through RequestSender and turns the reply into view calls:
 * render, empty, no more, or error. The view is checked before sending and again in each callback,
 * because the reply can arrive after the view has gone.
 */
package cn.prilafen.android.billmanager.presenter

import cn.prilafen.android.billmanager.BillApi
import cn.prilafen.android.billmanager.common.BasePresenter
import cn.prilafen.android.billmanager.contract.RepaymentListContracts
import cn.prilafen.android.billmanager.net.RequestSender
import cn.prilafen.android.billmanager.model.bean.bfloan.BfRepaymentListRequestBean
import cn.prilafen.android.billmanager.model.bean.bfloan.BfRepaymentResponseBean
import cn.prilafen.android.billmanager.model.bean.type.CommonListResponse
import cn.prilafen.android.lib.base.net.NetCallback
import cn.prilafen.android.lib.base.net.error.NetError

class BfRepaymentListPresenterImpl(view: RepaymentListContracts.BfRepaymentView) : BasePresenter<RepaymentListContracts.BfRepaymentView>(view), RepaymentListContracts.BfRepaymentPresenter {

    override fun loadRepayments(param: BfRepaymentListRequestBean, isRefresh: Boolean) {
        if (!isViewAvailable()) return
        if (isRefresh) {
            // Only a refresh shows loading; a load-more request runs without it.
            view?.showLoading("")
        }
        RequestSender.send(view?.activity, BillApi.dnhRepaymentList, param, object : NetCallback<CommonListResponse<BfRepaymentResponseBean>>() {
            override fun onSuccess(data: CommonListResponse<BfRepaymentResponseBean>?, isFromCache: Boolean) {
                if (!isViewAvailable()) return
                onRequestFinished()
                if (data?.list.isNullOrEmpty()) {
                    // A missing or empty list means nothing at all on the first page (start 0),
                    // but only the end of paging on later pages.
                    if (param.start == 0) {
                        view?.showEmpty()
                    } else {
                        view?.showNoMore()
                    }
                    return
                }
                view?.renderData(data!!, param.start == 0)
                // A short page is the last one: with limit 20, 13 items are rendered and then
                // showNoMore is called.
                if (data!!.list!!.size < param.limit) {
                    view?.showNoMore()
                }
            }

            override fun onError(e: NetError) {
                if (!isViewAvailable()) return
                onRequestFinished()
                view?.onError(e, param.start)
            }
        })
    }
}
