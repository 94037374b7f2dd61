/*
 * Declares how a loan screen's presenter and view talk. The presenter loads basic loan info,
 * fetches a loan plan for a request and submits the loan. The view receives each result or its
 * NetError through separate callbacks, plus button, loading, ID-auth and message updates.
 */
package cn.prilafen.android.loan.haier.contract

import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.loan.haier.model.bean.IdAuthInfo
import cn.prilafen.android.loan.haier.model.request.LoanPlanRequest
import cn.prilafen.android.loan.haier.model.request.LoanRequest
import cn.prilafen.android.loan.haier.model.response.BasicLoanInfo
import cn.prilafen.android.loan.haier.model.response.LoanPlanResponse
import cn.prilafen.android.loan.haier.model.response.LoanResult

interface LoanContract {

    interface LoanPresenter {
        fun queryLoanInfo()
        /**
         * isShowFullLoading selects the loading style for the plan query only; queryLoanInfo and
         * submitLoan take no such flag.
         */
        fun queryLoanPlan(isShowFullLoading: Boolean, request: LoanPlanRequest)
        fun submitLoan(request: LoanRequest)
    }

    interface LoanView {
        fun showError(error: NetError?)
        fun showBasicLoanInfo(response: BasicLoanInfo?)
        fun showLoanPlan(response: LoanPlanResponse?)
        fun showLoanPlanError(error: NetError?)
        fun showLoanResult(response: LoanResult?)
        fun showLoanSubmitError(error: NetError?)
        fun setButtonEnabled(enabled: Boolean)
        fun setLoading(loading: Boolean)

        fun showIdAuthInfo(response: IdAuthInfo)

        fun showMessage(message: String?)
    }
}
