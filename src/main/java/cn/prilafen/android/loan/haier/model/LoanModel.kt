/*
 * Exposes the loan endpoints as stateless wrappers over NetClient.request. They cover sending and
 * checking a loan verify code, reading basic loan info, querying a loan plan, submitting the loan
 * and listing loan records. Each method forwards its request object, or an empty Any() where the
 * endpoint takes no input, together with the caller's callback. Every result therefore arrives
 * asynchronously through NetCallback and nothing is returned directly.
 */
package cn.prilafen.android.loan.haier.model

import cn.prilafen.android.lib.base.net.NetCallback
import cn.prilafen.android.lib.base.net.NetClient
import cn.prilafen.android.loan.haier.api.ApiUrls
import cn.prilafen.android.loan.haier.model.bean.LoanRecord
import cn.prilafen.android.loan.haier.model.request.LoanPlanRequest
import cn.prilafen.android.loan.haier.model.request.LoanRequest
import cn.prilafen.android.loan.haier.model.request.LoanVerifyCodeCheckRequest
import cn.prilafen.android.loan.haier.model.request.LoanVerifyCodeRequest
import cn.prilafen.android.loan.haier.model.response.BasicLoanInfo
import cn.prilafen.android.loan.haier.model.response.LoanPlanResponse
import cn.prilafen.android.loan.haier.model.response.LoanResult
import cn.prilafen.android.loan.haier.model.response.LoanVerifyCodeCheckResponse
import cn.prilafen.android.loan.haier.model.response.LoanVerifyCodeResponse

object LoanModel {

    fun sendLoanVerifyCode(data: LoanVerifyCodeRequest, callBack: NetCallback<LoanVerifyCodeResponse>) {
        NetClient.request(ApiUrls.SEND_LOAN_VERIFY_CODE, data, callBack)
    }

    fun checkLoanVerifyCode(param: LoanVerifyCodeCheckRequest, callBack: NetCallback<LoanVerifyCodeCheckResponse>) {
        NetClient.request(ApiUrls.CHECK_LOAN_VERIFY_CODE, param, callBack)
    }

    fun queryBasicLoanInfo(callBack: NetCallback<BasicLoanInfo>) {
        NetClient.request(ApiUrls.QUERY_BASIC_LOAN_INFO, Any(), callBack)
    }

    fun queryLoanPlan(param: LoanPlanRequest, callBack: NetCallback<LoanPlanResponse>) {
        NetClient.request(ApiUrls.QUERY_LOAN_PLAN, param, callBack)
    }

    fun loanRequest(param: LoanRequest, callBack: NetCallback<LoanResult>) {
        NetClient.request(ApiUrls.LOAN_REQUEST, param, callBack)
    }

    /**
     * The callback is typed as List<LoanRecord>, so this endpoint's result is delivered as a list
     * rather than a wrapper response class.
     */
    fun queryLoanRecords(callBack: NetCallback<List<LoanRecord>>) {
        NetClient.request(ApiUrls.QUERY_LOAN_RECORDS, Any(), callBack)
    }
}
