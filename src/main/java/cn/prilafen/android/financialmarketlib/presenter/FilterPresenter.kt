/*
 * Fetches the filter configuration and passes it to the view, showing a loading indicator while
 * the request is pending.
 */
package cn.prilafen.android.financialmarketlib.presenter

import cn.prilafen.android.financialmarketlib.contract.FilterContract
import cn.prilafen.android.financialmarketlib.model.LoanRepository
import cn.prilafen.android.financialmarketlib.model.bean.FilterResponse
import cn.prilafen.android.financialmarketlib.net.ApiCallback

class FilterPresenter(view: FilterContract.View) : LoanListPresenter<FilterContract.View>(view), FilterContract.Presenter {

    override fun loadFilters() {
        showLoading("正在加载")

        LoanRepository.getFilterConfig(object : ApiCallback<ArrayList<FilterResponse>>() {
            override fun onSuccess(data: ArrayList<FilterResponse>?) {
                hideLoading()

                // A null or empty configuration leaves the view unchanged and shows no empty
                // state. The error callback below only hides the loader.
                if (data != null && data.size > 0) {
                    view?.showFilters(data)
                }
            }

            override fun onError(code: String, errorMsg: String) {
                hideLoading()
            }
        })
    }

}
