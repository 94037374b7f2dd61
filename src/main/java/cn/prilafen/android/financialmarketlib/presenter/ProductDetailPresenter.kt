/*
 * Backs a loan product detail screen. initData shows the product passed as "data" in the host
 * intent, records its id and name, then requests telemarketers and a fresh detail; later calls
 * that use productId depend on this step. The fetched detail is kept in loanDetail, which
 * submitProduct uses for another product's name and recordExit uses for its id. Submitting
 * requires a logged-in user with a filled name, otherwise it routes to login or a fill-info
 * prompt.
 */
package cn.prilafen.android.financialmarketlib.presenter

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import cn.prilafen.android.financialmarketlib.common.BasePresenter
import cn.prilafen.android.financialmarketlib.contract.LoanDetailContract
import cn.prilafen.android.financialmarketlib.login.FmLoginImpl
import cn.prilafen.android.financialmarketlib.model.LoanRepository
import cn.prilafen.android.financialmarketlib.model.bean.BindProductInfo
import cn.prilafen.android.financialmarketlib.model.bean.LoanTelemarketResponse
import cn.prilafen.android.financialmarketlib.model.bean.ShareBeanResponse
import cn.prilafen.android.financialmarketlib.model.bean.request.LoanDetailRequest
import cn.prilafen.android.financialmarketlib.model.bean.response.InsuranceResponse
import cn.prilafen.android.financialmarketlib.model.bean.response.LoanDetailResponse
import cn.prilafen.android.financialmarketlib.model.bean.response.SubmitLoanResponse
import cn.prilafen.android.financialmarketlib.module.WebNavigator
import cn.prilafen.android.financialmarketlib.net.ApiCallback
import cn.prilafen.android.lib.base.login.LoginFacade

class ProductDetailPresenter(view: LoanDetailContract.LoanDetailView) : BasePresenter<LoanDetailContract.LoanDetailView>(view), LoanDetailContract.LoanDetailPresenterApi {

    private var productId: Int? = null
    private var productName: String? = null
    /**
     * Written by loadProductDetail, set to null on its failure and left null while that request is
     * pending, so recordExit does nothing until it succeeds.
     */
    var loanDetail: LoanDetailResponse? = null

    override fun initData() {
        val salePlace = getView()?.getHostIntent()?.getIntExtra("salePlace", 0)
        val loanId = getView()?.getHostIntent()?.getIntExtra("loanId", -1)
        val loanDetailResponse = getView()?.getHostIntent()?.getSerializableExtra("data") as LoanDetailResponse
        // A loanId of -1, the default when the extra is missing, stops before anything is shown or
        // requested; any other value, or null when there is no view, continues with the serialized
        // product.
        if (loanId == null || loanId != -1) {
            productId = loanDetailResponse.id
            productName = loanDetailResponse.name
        } else {
            return
        }
        getView()?.showLoanDetail(loanDetailResponse)
        loadTelemarketList(LoginFacade.getEntranceType())
        loadProductDetail()
    }

    override fun loadInsurance() {
        // Sends an empty Any() body and ignores errors.
        LoanRepository.loanService.fetchInsurance(Any()).enqueue(object : ApiCallback<InsuranceResponse>() {
            override fun onSuccess(response: InsuranceResponse?) {
                getView()?.showInsurance(response)
            }

            override fun onError(code: String, errMsg: String) {
            }
        })
    }


    /**
     * 申请某个产品
     */

    override fun submitProduct(integer: Int?, bindProductInfoList: List<BindProductInfo>?) {
        if (LoginFacade.isLogin()) {
            // An empty name in the stored user info sends the view to collect user details,
            // passing the requested id along instead of submitting.
            if (TextUtils.isEmpty(FmLoginImpl.getUserInfo().name)) {
                getView()?.showFillUserInfo(integer)
            } else {
                // Null or 0 submits the current product with productId and productName from
                // initData; any other id, e.g. submitProduct(42, list), is submitted with
                // loanDetail's name.
                if (integer == null || integer == 0) {
                    requestSubmitLoan(productId!!, productName, bindProductInfoList)
                } else {
                    requestSubmitLoan(integer, loanDetail?.name, bindProductInfoList)
                }
            }
        } else {
            LoginFacade.login(getView()?.context)
        }
    }

    private fun requestSubmitLoan(productId: Int?, productName: String?, bindProductInfoList: List<BindProductInfo>?) {
        getView()?.showLoading("")
        // salePlace defaults to 0 when the host intent lacks the extra.
        val salePlace = getView()?.getHostIntent()?.getIntExtra("salePlace", 0)
        LoanRepository.submitLoan(productId!!, salePlace!!, bindProductInfoList, object : ApiCallback<SubmitLoanResponse>() {
            override fun onSuccess(submitLoanResponse: SubmitLoanResponse?) {
                getView()?.hideLoading()
                // With no redirectUrl the loader is hidden and nothing opens; otherwise the URL
                // opens through WebNavigator with the product name as its custom title.
                val redirectUrl = submitLoanResponse?.redirectUrl ?: return
                val uri = Uri.parse(redirectUrl)
                val bundle = Bundle()
                bundle.putString("customTitle", productName)
                WebNavigator.open(getView()?.getContext(), uri.toString(), bundle)
            }

            override fun onError(code: String, errMsg: String) {
                hideLoading()
                // Every error, whatever its code, is shown with the same fixed message and
                // reported through onProductAlreadyRegistered.
                getView()?.showToast("您已注册过该产品，请尝试其他产品")
                getView()?.onProductAlreadyRegistered()
            }
        })
    }

    override fun getCurrentLoanDetail(): LoanDetailResponse? {
        return loanDetail
    }

    private fun loadProductDetail() {
        LoanRepository.loanService.fetchLoanDetail(LoanDetailRequest(productId!!, 0)).enqueue(object : ApiCallback<LoanDetailResponse>() {
            override fun onSuccess(response: LoanDetailResponse?) {
                // Copies only id, logo, name, consume time, description and redirect URL into a
                // new object; a null response still yields a non-null loanDetail with all of these
                // fields null.
                loanDetail = LoanDetailResponse()
                loanDetail?.id = response?.id
                loanDetail?.logoPicUrl = response?.logoPicUrl
                loanDetail?.name = response?.name
                loanDetail?.loanConsumeTime = response?.loanConsumeTime
                loanDetail?.description = response?.description
                loanDetail?.redirectUrl = response?.redirectUrl

            }

            override fun onError(code: String, errMsg: String) {
                loanDetail = null
            }
        })
    }

    override fun recordExit() {
        // Skips the report when no detail has loaded or its id is null.
        if (null == loanDetail?.id) {
            return
        }
        LoanRepository.reportExitInfoShown(loanDetail?.id!!, object : ApiCallback<Any>() {
            override fun onSuccess(o: Any?) {

            }

            override fun onError(code: String, errMsg: String) {
                getView()?.showToast(errMsg)
            }
        })
    }


    /**
     * 获取产品详情页推广人员信息
     */

    override fun loadTelemarketList(entranceType: String?) {
        // Both entranceType and productId must be non-null; initData calls this with
        // LoginFacade.getEntranceType() after setting productId.
        LoanRepository.getTelemarketList(entranceType!!, productId!!, object : ApiCallback<List<LoanTelemarketResponse>>() {
            override fun onSuccess(loanTelemarketResponses: List<LoanTelemarketResponse>?) {
                // A null list is ignored, while an empty list is still passed to the view.
                if (loanTelemarketResponses != null) {
                    getView()?.showTelemarketList(loanTelemarketResponses)
                }
            }

            override fun onError(code: String, errMsg: String) {
                //nothing to do
            }
        })
    }

    /**
     * u贷详情页分享
     */
    override fun loadShareInfo(productId: String?) {
        // Uses the string id given by the caller, not productId; a null response is not shown.
        LoanRepository.getShareInfo(productId!!, object : ApiCallback<ShareBeanResponse>() {
            override fun onSuccess(shareBeanResponse: ShareBeanResponse?) {
                if (shareBeanResponse != null) {
                    getView()?.showShareInfo(shareBeanResponse)
                }
            }

            override fun onError(code: String, errMsg: String) {
            }
        })
    }

}
