/*
 * Groups the bank card endpoints as one-line wrappers over NetClient.request: listing cards,
 * reading card info, looking up a card bin, sign apply and sign submit. Each method hands its
 * request object and callback straight through and keeps no state. Calls therefore do not depend
 * on one another inside this object, and results arrive only via the callback.
 */
package cn.prilafen.android.loan.haier.model

import cn.prilafen.android.lib.base.net.NetCallback
import cn.prilafen.android.lib.base.net.NetClient
import cn.prilafen.android.loan.haier.api.ApiUrls
import cn.prilafen.android.loan.haier.model.request.BankCardBinRequest
import cn.prilafen.android.loan.haier.model.request.QueryCardInfo
import cn.prilafen.android.loan.haier.model.request.SignApplyRequest
import cn.prilafen.android.loan.haier.model.request.SignSubmitRequest
import cn.prilafen.android.loan.haier.model.response.BankCardBinResponse
import cn.prilafen.android.loan.haier.model.response.BankCardInfo
import cn.prilafen.android.loan.haier.model.response.BankCardsResponse
import cn.prilafen.android.loan.haier.model.response.SignApplyResponse

object BankCardModel {

    fun queryBankCards(callBack: NetCallback<BankCardsResponse>) {
        // Listing cards takes no parameters, so an empty Any() is the body.
        NetClient.request(ApiUrls.QUERY_BANK_CARDS, Any(), callBack)
    }

    fun queryBankCardInfo(param: QueryCardInfo, callBack: NetCallback<BankCardInfo>) {
        NetClient.request(ApiUrls.QUERY_BANK_CARD_INFO, param, callBack)
    }

    fun queryBankCardBin(param: BankCardBinRequest, callBack: NetCallback<BankCardBinResponse>) {
        NetClient.request(ApiUrls.QUERY_BANK_CARD_BIN, param, callBack)
    }

    fun signApplyBankCard(param: SignApplyRequest, callBack: NetCallback<SignApplyResponse>) {
        NetClient.request(ApiUrls.SIGN_APPLY_BANK_CARD, param, callBack)
    }

    /**
     * Submit answers with the same SignApplyResponse type as the apply call, so both can share
     * response handling.
     */
    fun signSubmitBankCard(param: SignSubmitRequest, callBack: NetCallback<SignApplyResponse>) {
        NetClient.request(ApiUrls.SIGN_SUBMIT_BANK_CARD, param, callBack)
    }
}
