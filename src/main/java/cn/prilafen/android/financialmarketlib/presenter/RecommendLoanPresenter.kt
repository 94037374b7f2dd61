/*
 * Loads the collected products through the repository for a list view that supports refreshing,
 * and inherits everything else from LoanListPresenter. Both callbacks first hide the loading
 * indicator and end the refresh. A non-empty list goes to showLoanItems. A null or empty list
 * calls onContactSaved rather than an empty state, and an error shows load error -1.
 */
package cn.prilafen.android.financialmarketlib.presenter

import cn.prilafen.android.financialmarketlib.contract.ContactContract
import cn.prilafen.android.financialmarketlib.model.LoanRepository
import cn.prilafen.android.financialmarketlib.model.bean.LoanItemBean
import cn.prilafen.android.financialmarketlib.net.ApiCallback

class RecommendLoanPresenter(view: ContactContract.View2) : LoanListPresenter<ContactContract.View2>(view), ContactContract.Presenter {
    override fun saveContact(type: String, list: String?) {
        LoanRepository.getCollectedProducts(object : ApiCallback<List<LoanItemBean>>() {
            override fun onSuccess(data: List<LoanItemBean>?) {
                onListLoaded(data)
            }

            private fun onListLoaded(list: List<LoanItemBean>?) {
                view?.hideLoading()

                // The refresh ends before any result is shown, on success and error alike.
                view?.finishRefresh()
                if (list?.isNotEmpty() == true) {
                    view?.showLoanItems(list)
                } else {
                    view?.onContactSaved()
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
