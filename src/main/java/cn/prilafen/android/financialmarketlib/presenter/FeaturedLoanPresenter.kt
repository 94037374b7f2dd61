/*
 * Loads the recently visited loan items through the repository for a list view that supports
 * refreshing, and inherits the rest of the list and detail behaviour from LoanListPresenter. Both
 * callbacks first hide the loading indicator and end the refresh. The view then shows the items,
 * an empty state or load error -1.
 */
package cn.prilafen.android.financialmarketlib.presenter

import cn.prilafen.android.financialmarketlib.contract.BrowseHistoryContract
import cn.prilafen.android.financialmarketlib.model.LoanRepository
import cn.prilafen.android.financialmarketlib.model.bean.LoanItemBean
import cn.prilafen.android.financialmarketlib.net.ApiCallback

class FeaturedLoanPresenter(view: BrowseHistoryContract.View2) : LoanListPresenter<BrowseHistoryContract.View2>(view), BrowseHistoryContract.Presenter {
    override fun loadFeaturedLoans(type: String, list: String?) {
        LoanRepository.getRecentlyVisited(object : ApiCallback<List<LoanItemBean>>() {
            override fun onSuccess(data: List<LoanItemBean>?) {
                onListLoaded(data)
            }

            private fun onListLoaded(list: List<LoanItemBean>?) {
                view?.hideLoading()

                view?.finishRefresh()
                // A null list and an empty list both lead to showEmpty, so only a network error
                // reaches showLoadError.
                if (list?.isNotEmpty() == true) {
                    view?.showLoanItems(list)
                } else {
                    view?.showEmpty()
                }
            }

            override fun onError(code: String, errorMsg: String) {
                view?.hideLoading()
                view?.finishRefresh()
                view?.showLoadError(-1)
            }
        })
    }
}
