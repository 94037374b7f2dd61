/*
 * Passes four bank-card requests (card info, card BIN, sign apply and sign submit) from the view
 * to BankCardModel and sends each asynchronous result back to the view. Each method may show
 * loading, then makes one model call with an anonymous NetCallback. On both success and error, the
 * callback hides loading before it hands the bean or NetError to the view method for that
 * operation. The view is fixed at construction, so there is no attach step and callbacks always
 * reach the same view.
 */
package cn.prilafen.android.loan.haier.presenter

import cn.prilafen.android.lib.base.net.NetCallback
import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.loan.haier.contract.BankCardContract
import cn.prilafen.android.loan.haier.model.BankCardModel
import cn.prilafen.android.loan.haier.model.request.BankCardBinRequest
import cn.prilafen.android.loan.haier.model.request.QueryCardInfo
import cn.prilafen.android.loan.haier.model.request.SignApplyRequest
import cn.prilafen.android.loan.haier.model.request.SignSubmitRequest
import cn.prilafen.android.loan.haier.model.response.BankCardBinResponse
import cn.prilafen.android.loan.haier.model.response.BankCardInfo
import cn.prilafen.android.loan.haier.model.response.SignApplyResponse

class BankCardPresenter(view: BankCardContract.BankCardView) : BankCardContract.BankCardPresenter {

    /**
     * Held for the presenter's whole lifetime with nothing to detach it, so every callback below
     * calls into this same view.
     */
    private val view: BankCardContract.BankCardView = view
    /**
     * 获取View
     */
    fun getView(): BankCardContract.BankCardView {
        return this.view
    }

    override fun queryCardInfo(param: QueryCardInfo) {
        // queryCardInfo always shows loading, unlike the other three methods, which take a
        // showLoading flag.
        getView().showLoading()
        BankCardModel.queryBankCardInfo(param, object : NetCallback<BankCardInfo>() {
            override fun onSuccess(bean: BankCardInfo?, isOperational: Boolean) {
                // hideLoading runs on both the success and the error path, so the indicator clears
                // however the request ends.
                getView().hideLoading()
                getView().showCardInfo(bean)
            }

            override fun onError(e: NetError?) {
                getView().hideLoading()
                getView().showCardInfoError(e)
            }
        })
    }

    override fun queryCardBin(showLoading: Boolean, request: BankCardBinRequest) {
        if (showLoading) {
            getView().showLoading()
        }
        BankCardModel.queryBankCardBin(request, object : NetCallback<BankCardBinResponse>() {
            override fun onSuccess(bean: BankCardBinResponse?, isOperational: Boolean) {
                // hideLoading is called even when showLoading was false, so the view has to accept
                // hiding an indicator it never showed.
                getView().hideLoading()
                // The card number comes from the original request rather than the response, so the
                // view still receives the queried number when the bean is null.
                getView().showCardBin(request.cardNo, bean)
            }

            override fun onError(e: NetError?) {
                getView().hideLoading()
                getView().showCardBinError(e)
            }
        })
    }

    override fun signApply(showLoading: Boolean, request: SignApplyRequest) {
        if (showLoading) {
            getView().showLoading()
        }
        BankCardModel.signApplyBankCard(request, object : NetCallback<SignApplyResponse>() {
            override fun onSuccess(bean: SignApplyResponse?, isOperational: Boolean) {
                getView().hideLoading()
                getView().showSignApply(bean)
            }

            override fun onError(e: NetError?) {
                getView().hideLoading()
                getView().showSignApplyError(e)
            }
        })
    }

    override fun signSubmit(showLoading: Boolean, request: SignSubmitRequest) {
        if (showLoading) {
            getView().showLoading()
        }
        // Sign submit reuses SignApplyResponse as its result type but delivers it to
        // showSignSubmitResult rather than showSignApply.
        BankCardModel.signSubmitBankCard(request, object : NetCallback<SignApplyResponse>() {
            override fun onSuccess(bean: SignApplyResponse?, isOperational: Boolean) {
                getView().hideLoading()
                getView().showSignSubmitResult(bean)
            }

            override fun onError(e: NetError?) {
                getView().hideLoading()
                getView().showSignSubmitError(e)
            }
        })
    }
}
