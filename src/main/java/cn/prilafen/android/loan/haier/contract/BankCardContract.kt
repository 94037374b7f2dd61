/*
 * Declares the presenter and view roles of a bank card screen. The presenter issues four requests:
 * card info, card bin, sign apply and sign submit. The view receives each outcome through a
 * matching pair of success and error callbacks, with showLoading and hideLoading around them.
 */
package cn.prilafen.android.loan.haier.contract

import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.loan.haier.model.request.BankCardBinRequest
import cn.prilafen.android.loan.haier.model.request.QueryCardInfo
import cn.prilafen.android.loan.haier.model.request.SignApplyRequest
import cn.prilafen.android.loan.haier.model.request.SignSubmitRequest
import cn.prilafen.android.loan.haier.model.response.BankCardBinResponse
import cn.prilafen.android.loan.haier.model.response.BankCardInfo
import cn.prilafen.android.loan.haier.model.response.SignApplyResponse

interface BankCardContract {

    interface BankCardPresenter{
        fun queryCardInfo(request: QueryCardInfo)
        /**
         * Only the bin, sign apply and sign submit calls take a showLoading flag; queryCardInfo
         * has none.
         */
        fun queryCardBin(showLoading :Boolean, request: BankCardBinRequest)
        fun signApply(showLoading :Boolean,request: SignApplyRequest)
        fun signSubmit(showLoading :Boolean, request: SignSubmitRequest)
    }

    interface BankCardView{

        fun showLoading()

        fun hideLoading()

        fun showCardInfo(response: BankCardInfo?)

        fun showCardInfoError(error: NetError?)

        /**
         * The card number is returned with the bin result so the view can match the response to
         * the number it was looked up for.
         */
        fun showCardBin(cardNo : String, response: BankCardBinResponse?)

        fun showCardBinError(error: NetError?)

        fun showSignApply(response: SignApplyResponse?)

        fun showSignApplyError(error: NetError?)

        /**
         * Sign submit reports with the same response type as sign apply.
         */
        fun showSignSubmitResult(response: SignApplyResponse?)

        fun showSignSubmitError(error: NetError?)


    }
}
