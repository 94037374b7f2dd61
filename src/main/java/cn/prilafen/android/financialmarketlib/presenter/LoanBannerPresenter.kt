/*
 * Extends LoanListPresenter with a banner request: it fetches banner and icon info through
 * LoanRepository and passes the response, which may be null, to the view's showBannerInfo, while
 * failures are silently ignored.
 */
package cn.prilafen.android.financialmarketlib.presenter

import cn.prilafen.android.financialmarketlib.contract.LoanBannerContract
import cn.prilafen.android.financialmarketlib.model.LoanRepository
import cn.prilafen.android.financialmarketlib.model.bean.response.LoanBannerIconInfoResponse
import cn.prilafen.android.financialmarketlib.net.ApiCallback2

class LoanBannerPresenter(view: LoanBannerContract.LoanBannerView) : LoanListPresenter<LoanBannerContract.LoanBannerView>(view), LoanBannerContract.LoanBannerPresenterApi {

    override fun loadBannerInfo() {
        LoanRepository.getBannerInfo(object : ApiCallback2<LoanBannerIconInfoResponse>() {
            override fun onSuccess(response: LoanBannerIconInfoResponse?) {
                // If getView() returns null by the time this callback runs, the response is simply
                // dropped.
                getView()?.showBannerInfo(response)
            }

            override fun onFailure(errMsg: String?) {
                //nothing todo
            }
        })
    }
}
