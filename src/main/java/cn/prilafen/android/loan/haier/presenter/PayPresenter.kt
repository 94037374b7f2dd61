/*
 * Handles card repayment for a nullable CardPayView: it loads the user's bank cards and submits a
 * payment built from a repayment plan, both through NetClient against ApiUrls endpoints. The view
 * comes from setView, and every view call is null-safe, so callbacks that arrive after the view is
 * cleared do nothing to it. attach and detach register and unregister this object on the default
 * EventBus, because isEventBusEnabled is always true, and they must be called in pairs.
 */
package cn.prilafen.android.loan.haier.presenter

import cn.prilafen.android.lib.base.common.util.Logger
import cn.prilafen.android.lib.base.net.NetCallback
import cn.prilafen.android.lib.base.net.NetClient
import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.loan.haier.api.ApiUrls
import cn.prilafen.android.loan.haier.contract.CardPayContract
import cn.prilafen.android.loan.haier.model.bean.EventBeanRefreshBankCard
import cn.prilafen.android.loan.haier.model.request.PayRequest
import cn.prilafen.android.loan.haier.model.response.CardListResponse
import cn.prilafen.android.loan.haier.model.response.PayPlanQueryResponse
import cn.prilafen.android.loan.haier.model.response.PayResponse
import cn.prilafen.android.loan.haier.util.UiUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PayPresenter : CardPayContract.CardPayPresenter<CardPayContract.CardPayView> {

    private val tag = "PayPresenter"

    private var view: CardPayContract.CardPayView? = null

    override fun setView(view: CardPayContract.CardPayView?) {
        this.view = view
    }

    override fun attach() {
        if (isEventBusEnabled) {
            EventBus.getDefault().register(this)
        }
    }

    override fun detach() {
        if (isEventBusEnabled) {
            EventBus.getDefault().unregister(this)
        }
    }

    val isEventBusEnabled: Boolean
        get() = true

    fun queryBankCardList() {
        Logger.log(tag, "dev-toRequestBankCardList")


        view?.showLoading()
        // Sends an empty Any() body. A null bean and a network error both end in
        // showBankCards(null), so the view treats null as the no-cards or failed state.
        NetClient.request(ApiUrls.BANK_CARD_LIST, Any(), object : NetCallback<CardListResponse>() {
            override fun onSuccess(o: CardListResponse?, fromCache: Boolean) {
                onBankCardList(o, fromCache)
            }

            fun onBankCardList(bean: CardListResponse?, fromCache: Boolean) {
                Logger.log(tag, "dev-BANK_CARD_LIST-onSuccess-bean:" + bean)
                view?.hideLoading()

                if (bean != null) {
                    view?.showBankCards(bean)
                } else {
                    view?.showBankCards(null)
                }
            }

            override fun onError(e: NetError) {
                Logger.log(tag, "dev-BANK_CARD_LIST-onError-e:" + e)
                view?.hideLoading()

                view?.showBankCards(null)
            }
        })
    }


    /**
     * A null plan does nothing: no loading and no request. Otherwise the plan's order ids,
     * periods, type and bank card id are copied into the PayRequest; repaymentType is only logged.
     */
    fun toPay(planBean: PayPlanQueryResponse?, repaymentType: Int) {
        Logger.log(tag, "dev-toPay-repaymentType:" + repaymentType + "  bean:" + planBean)
        if (planBean != null) {
            val request = PayRequest()
            request.orderIds = planBean.orderIds
            request.periods = planBean.periods
            request.type = planBean.type
            request.cardId = planBean.bankCardId
            requestPay(request)
        }

    }

    private fun requestPay(request: PayRequest) {
        view?.showLoading()
        NetClient.request(ApiUrls.PAY, request, object : NetCallback<PayResponse>() {
            override fun onSuccess(o: PayResponse?, fromCache: Boolean) {
                onPayResponse(o, fromCache)
            }

            fun onPayResponse(bean: PayResponse?, fromCache: Boolean) {
                Logger.log(tag, "dev-PAY-onSuccess-bean:" + bean)
                view?.hideLoading()
                // Only result codes 1 to 3 inclusive reach showPayResult. For example, 0, 4 or a
                // null bean show a fixed system-error toast instead.
                if (bean != null && bean.result >= 1
                        && bean.result <= 3) {
                    view?.showPayResult(bean)
                } else {
                    UiUtils.showToast("系统异常，请稍后再试")
                }
            }

            override fun onError(e: NetError) {
                Logger.log(tag, "dev-PAY-onError-e:" + e)
                view?.hideLoading()
                // Errors appear as a toast of the server's errorMsg rather than through the view.
                val errorMsg = e.errorMsg
                UiUtils.showToast(errorMsg)
            }
        })
    }

    /**
     * EventBus calls this on the main thread when an EventBeanRefreshBankCard is posted while this
     * presenter is registered. It logs whether the view exists and is not finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(bean: EventBeanRefreshBankCard) {
        Logger.log(tag, "dev-handleEvent-toRequestBankCardList-" + (null != view && !view!!.isFinishing))
        if (null != view && !view!!.isFinishing) {
        }
    }
}
