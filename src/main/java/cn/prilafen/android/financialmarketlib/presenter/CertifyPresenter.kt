/*
 * Loads the certification status over the network and shows a loading indicator until the
 * asynchronous callback returns. On success the response, which may be null, goes straight to the
 * view. On error the message is shown, and the view then gets a null status.
 */
package cn.prilafen.android.financialmarketlib.presenter

import cn.prilafen.android.financialmarketlib.common.BasePresenter
import cn.prilafen.android.financialmarketlib.contract.CertifyContract
import cn.prilafen.android.financialmarketlib.model.LoanRepository
import cn.prilafen.android.financialmarketlib.model.bean.response.CertifyResponse
import cn.prilafen.android.financialmarketlib.net.ApiCallback

class CertifyPresenter(view: CertifyContract.View): BasePresenter<CertifyContract.View>(view), CertifyContract.Presenter {
    override fun loadCertifyStatus() {
        showLoading("正在加载")

        val call = LoanRepository.loanService.fetchCertifyInfo(Any())

        // If call is null, nothing is enqueued and neither callback runs.
        call?.enqueue(object : ApiCallback<CertifyResponse>() {
            override fun onSuccess(data: CertifyResponse?) {
                hideLoading()

                view?.showCertifyStatus(data)
            }

            override fun onError(code: String, errorMsg: String) {
                hideLoading()

                view?.showError(errorMsg)

                view?.showCertifyStatus(null)
            }
        })
    }
}
