/*
 * Drives a LoanView through three requests on LoanModel: basic loan info, the repayment plan for
 * an amount, and loan submission. queryLoanInfo either stops at an identity-auth state or derives
 * an amount and calls queryLoanPlan itself, so the plan normally follows the info with no view
 * involvement. Every request sets loading on before calling out, and every callback re-enables the
 * action button.
 */
package cn.prilafen.android.loan.haier.presenter

import cn.prilafen.android.lib.base.common.utils.StringUtil
import cn.prilafen.android.lib.base.net.NetCallback
import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.loan.haier.contract.LoanContract
import cn.prilafen.android.loan.haier.model.LoanModel
import cn.prilafen.android.loan.haier.model.request.LoanPlanRequest
import cn.prilafen.android.loan.haier.model.request.LoanRequest
import cn.prilafen.android.loan.haier.model.response.BasicLoanInfo
import cn.prilafen.android.loan.haier.model.response.LoanPlanResponse
import cn.prilafen.android.loan.haier.model.response.LoanResult

class LoanPresenter : LoanContract.LoanPresenter {
    private val view: LoanContract.LoanView

    constructor(view: LoanContract.LoanView) {
        this.view = view
    }

    override fun queryLoanInfo() {
        view.setLoading(true)
        LoanModel.queryBasicLoanInfo(object : NetCallback<BasicLoanInfo>() {
            override fun onError(error: NetError?) {
                view.setButtonEnabled(true)
                view.showError(error)
            }

            override fun onSuccess(o: BasicLoanInfo?, z: Boolean) {
                val info: BasicLoanInfo? = o
                // An idAuthInfo result of 2 hands the auth info to the view, and a result of 3
                // shows its tips; either way the plan query is skipped. Any other result, a
                // missing idAuthInfo or a null info falls through to the plan query.
                if (info != null && info.idAuthInfo != null && info.idAuthInfo!!.result == 2) {
                    view.setButtonEnabled(true)
                    view.showIdAuthInfo(info.idAuthInfo)
                    return
                }
                if (info != null && info.idAuthInfo != null && info.idAuthInfo!!.result == 3) {
                    view.setButtonEnabled(true)
                    view.showMessage(info.idAuthInfo?.tips)
                    return
                }
                view.showBasicLoanInfo(info)
                val request = LoanPlanRequest()
                // Thousands separators are stripped before parsing, and the larger of available
                // and minimum credit is requested. For example, "5,000.00" and "1,000" parse to
                // 5000.0 and 1000.0, giving "5000.0". The value 0.0 is passed to getDouble as the
                // fallback.
                val amount = StringUtil.getDouble(info?.availableCredit?.replace(",", ""), 0.0)
                val mostAmount = StringUtil.getDouble(info?.minQuotaCredit?.replace(",", ""), 0.0)
                request.amount = java.lang.Math.max(amount, mostAmount).toString()
                // Passes isTip as false; queryLoanPlan sets loading again itself.
                queryLoanPlan(false, request)
            }
        })
    }

    override fun queryLoanPlan(isTip: Boolean, param: LoanPlanRequest) {
        view.setLoading(true)
        LoanModel.queryLoanPlan(param, object : NetCallback<LoanPlanResponse>() {
            override fun onError(error: NetError?) {
                view.setButtonEnabled(true)
                view.showLoanPlanError(error)
            }

            override fun onSuccess(o: LoanPlanResponse?, z: Boolean) {
                view.setButtonEnabled(true)
                view.showLoanPlan(o)
            }
        })
    }

    override fun submitLoan(param: LoanRequest) {
        view.setLoading(true)
        LoanModel.loanRequest(param, object : NetCallback<LoanResult>() {
            override fun onError(error: NetError?) {
                view.setButtonEnabled(true)
                view.showLoanSubmitError(error)
            }

            override fun onSuccess(o: LoanResult?, z: Boolean) {
                view.setButtonEnabled(true)

                view.showLoanResult(o)
            }


        })
    }
}
