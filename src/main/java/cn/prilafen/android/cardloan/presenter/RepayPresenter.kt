/*
 * Drives the repayment screen in steps. requestPayPre loads the repayment info, and
 * requestDoPayPre creates a pre-pay order. The order is then either handed to the cashier page, or
 * the user gets a pay-password prompt and submitRepayment sends the final pay request. Each
 * response is kept in a field so later steps can build on it, which means submitRepayment has
 * nothing to send until requestDoPayPre has succeeded. Each network callback touches the view only
 * while it exists and reports isActive, and a successful payment on either path opens
 * RepaymentResultActivity and finishes the view.
 */
package cn.prilafen.android.cardloan.presenter

import android.content.Context
import android.content.Intent
import cn.prilafen.android.cardloan.util.AnalyticsTracker
import cn.prilafen.android.cardloan.api.ApiUrls
import cn.prilafen.android.cardloan.contract.presenter.RepaymentInfoPresenter
import cn.prilafen.android.cardloan.contract.view.RepaymentInfoView
import cn.prilafen.android.cardloan.model.bean.BankCard
import cn.prilafen.android.cardloan.model.request.DoPayPreRequest
import cn.prilafen.android.cardloan.model.request.DoPayRequest
import cn.prilafen.android.cardloan.model.request.GetPayPreRequest
import cn.prilafen.android.cardloan.model.response.DoPayPreResponse
import cn.prilafen.android.cardloan.model.response.DoPayResponse
import cn.prilafen.android.cardloan.model.response.GetPayPreResponse
import cn.prilafen.android.cardloan.ui.activity.RepaymentResultActivity
import cn.prilafen.android.cash.component.PayCallBack
import cn.prilafen.android.cash.component.PayResult
import cn.prilafen.android.lib.base.common.util.Logger
import cn.prilafen.android.lib.base.login.LoginFacade
import cn.prilafen.android.lib.base.net.NetCallback
import cn.prilafen.android.lib.base.net.NetClient
import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.lib.base.toast.ToastUtils

class RepayPresenter(val mContext: Context) : BasePresenter<RepaymentInfoView>(), RepaymentInfoPresenter {

    /**
     * Set by a successful requestPayPre. Its bizType feeds the password prompt and the final pay
     * request, which use -1 when it is absent.
     */
    private var payPreResponse: GetPayPreResponse? = null
    /**
     * Set by a successful requestDoPayPre. submitRepayment does nothing while it is null, and
     * toResultPage reads its repaymentId.
     */
    private var prePayResponse: DoPayPreResponse? = null
    /**
     * This field and the next are copied from the requestDoPayPre arguments only on the
     * channelType 2 path; submitRepayment sends -1 for either one that is still null.
     */
    private var withholding: Int? = null
    private var repaymentCode: Int? = null

    override fun requestPayPre(request: GetPayPreRequest) {
        // A logged-out user is sent to login with the repay submit page as the next url, and no
        // request is made.
        if (!isLoggedIn()) {
            openLoginPage(mContext, "prilafen://hybrid/page/cardloan/repaysubmit")
        } else {
            getView()?.showLoading()
            NetClient.request(ApiUrls.GET_PAY_PRE, request, object : NetCallback<GetPayPreResponse?>() {

                override fun onSuccess(data: GetPayPreResponse?, z: Boolean) {
                    // The view may have been detached or gone inactive while the request was in
                    // flight; in that case the result is dropped, and payPreResponse is not stored
                    // either.
                    if (getView() != null && getView()!!.isActive()) {
                        getView()?.hideLoading()
                        if (data != null) {
                            payPreResponse = data
                            getView()?.showPayPreInfo(data)
                        } else {
                            getView()?.showError(null)
                        }
                    }
                }

                override fun onError(error: NetError) {
                    if (getView() != null && getView()!!.isActive()) {
                        getView()?.hideLoading()
                        getView()?.showError(error)
                        ToastUtils.showText(error.errorMsg)
                    }
                    // This check sits outside the view guard, so an expired session reopens login
                    // even when the screen is no longer active.
                    if (isSessionInvalid(error.errorCode)) {
                        openLoginPage(mContext, "prilafen://hybrid/page/cardloan/repaysubmit")
                    }
                }
            })
        }
    }

    override fun requestBankCards() {
        getView()?.showLoading()
        // This endpoint needs no parameters, so a plain Any() is passed as the request object.
        NetClient.request(ApiUrls.BANK_CARD_LIST, Any(), object : NetCallback<List<BankCard>?>() {
            override fun onSuccess(data: List<BankCard>?, z: Boolean) {
                if (getView() != null && getView()!!.isActive()) {
                    getView()?.hideLoading()
                    // An empty list is handled like a null one: no cards are shown, only a toast.
                    if (data != null && data.isNotEmpty()) {
                        getView()?.showBankCards(data)
                    } else {
                        ToastUtils.showText("")
                    }
                }
            }

            override fun onError(error: NetError) {
                if (getView() != null && getView()!!.isActive()) {
                    getView()?.hideLoading()
                    ToastUtils.showText(error.errorMsg)
                }
            }
        })
    }

    /**
     * withholdingCode and repayCode are not part of the request; they are only remembered for the
     * later submitRepayment.
     */
    override fun requestDoPayPre(request: DoPayPreRequest, withholdingCode: Int, repayCode: Int) {
        getView()?.showLoading()
        NetClient.request(ApiUrls.DO_PAY_PRE, request, object : NetCallback<DoPayPreResponse?>() {
            override fun onSuccess(data: DoPayPreResponse?, z: Boolean) {
                if (getView() != null && getView()!!.isActive()) {
                    getView()?.hideLoading()
                    if (data != null) {
                        prePayResponse = data
                        Logger.log("", "jdoe-doPayPre-onSuccess-data.channelType：${data.channelType}")
                        // channelType 1 hands the payment to the cashier page with this order's
                        // ids. channelType 2 keeps the codes and moves on to the pay-password
                        // step. Any other value only hides the loading indicator.
                        if (data.channelType == 1) {
                            startCashierPay(mContext, data.repaymentId, data.prePayOrderId, data.bizId)
                        } else if (data.channelType == 2) {
                            withholding = withholdingCode
                            repaymentCode = repayCode
                            checkLoginState()
                        }
                    } else {
                        ToastUtils.showText("")
                    }
                }
            }

            override fun onError(error: NetError) {
                if (getView() != null && getView()!!.isActive()) {
                    getView()?.hideLoading()
                    ToastUtils.showText(error.errorMsg)
                }
            }
        })
    }

    /**
     * Shows the password prompt if LoginFacade reports that a pay password exists; otherwise it
     * asks the view to let the user set one. The prompt is given the fixed code 273 and the stored
     * bizType, or -1 if there is none.
     */
    private fun checkLoginState() {
        if (LoginFacade.hasPayPassword()) {
            getView()?.showPayPasswordInput(273, payPreResponse?.bizType ?: -1)
        } else {
            getView()?.showSetPayPassword()
        }
    }

    override fun submitRepayment() {
        // Sends nothing unless requestDoPayPre has succeeded first. Most fields come from the
        // pre-pay response, with loanId taking its prePayOrderId. bizType, repaymentCode and
        // withholding fall back to -1.
        prePayResponse?.let {
            val doPayRequest = DoPayRequest()
            doPayRequest.bankCardId = it.bankCardId
            doPayRequest.bizType = payPreResponse?.bizType ?: -1
            doPayRequest.loanId = it.prePayOrderId
            doPayRequest.repayAmount = it.repayAmount
            doPayRequest.repaymentCode = repaymentCode ?: -1
            doPayRequest.repaymentId = it.repaymentId
            doPayRequest.withholding = withholding ?: -1
            requestDoPay(doPayRequest)
        }
    }

    /**
     * On success the view is finished whether or not data came back, so a null response still
     * closes the screen after its toast; on error the screen stays open.
     */
    fun requestDoPay(request: DoPayRequest) {
        Logger.log("", "jdoe-doPay-request：$request")
        getView()?.showLoading()
        NetClient.request(ApiUrls.DO_PAY, request, object : NetCallback<DoPayResponse?>() {
            override fun onSuccess(data: DoPayResponse?, z: Boolean) {
                if (getView() != null && getView()!!.isActive()) {
                    getView()?.hideLoading()
                    if (data != null) {
                        toResultPage()
                    } else {
                        ToastUtils.showText("")
                    }
                    getView()?.finish()
                }
            }

            override fun onError(error: NetError) {
                if (getView() != null && getView()!!.isActive()) {
                    getView()?.hideLoading()
                    ToastUtils.showText(error.errorMsg)
                }
            }
        })
    }

    /**
     * Passes the repaymentId from the stored pre-pay response, or an empty string if none was
     * stored, to RepaymentResultActivity.
     */
    private fun toResultPage() {
        Logger.log("", "jdoe-toResultPage-repaymentId:${prePayResponse?.repaymentId}")
        val intent = Intent(mContext, RepaymentResultActivity::class.java)
        intent.putExtra("repaymentId", prePayResponse?.repaymentId ?: "")
        mContext.startActivity(intent)
    }

    /**
     * Opens the cashier through UrlRouter with the three ids spliced into a JSON-like parameters
     * value and pageCode fixed at "0". requestDoPayPre passes repaymentId as the bizOrderId. The
     * PayCallBack reports the payment outcome back to this presenter.
     */
    fun startCashierPay(context: Context, bizOrderId: String, prePayOrderId: String, bizId: String) {
        Logger.log("", "$bizOrderId-$prePayOrderId-$bizId")
        UrlRouter.open(context,
                "prilafen://hybrid/action/cashier/pay?parameters={\"bizOrderId\":${bizOrderId},"
                        + "\"prePayOrderId\":${prePayOrderId},\"bizId\":${bizId}," + "\"pageCode\":\"0\"}",
                object : PayCallBack {
                    override fun payResult(result: PayResult?) {
                        Logger.log("", "jdoe-doPayXHY-result?.status-${result?.status}")
                        if (getView() != null && getView()!!.isActive()) {
                            // Status 0 and status 1 both go to the result page and close this
                            // screen. Status -1 is only tracked, -2 is tracked and also shows a
                            // toast, and a null result or any other status does nothing.
                            if (result != null && result.status == 0) {
                                AnalyticsTracker.trackEvent("", "")
                                toResultPage()
                                getView()?.finish()
                            } else if (result != null && result.status == 1) {
                                AnalyticsTracker.trackEvent("", "")
                                toResultPage()
                                getView()?.finish()
                            } else if (result != null && result.status == -1) {
                                AnalyticsTracker.trackEvent("", "")
                            } else if (result != null && result.status == -2) {
                                ToastUtils.showText("")
                                AnalyticsTracker.trackEvent("", "")
                            }
                        }
                    }

                    // Page jumps requested by the cashier are forwarded to UrlRouter with the
                    // given pageCode.
                    override fun jumpOtherPage(pageCode: Any?) {
                        UrlRouter.jumpTo(context, "", pageCode)
                    }
                })
    }

}
