package cn.prilafen.android.loan.haier.model.response

import cn.prilafen.android.loan.haier.model.bean.BankCardForList

/**
 * 已绑定的银行卡
 */
class BankCardsResponse {
    var cardList: List<BankCardForList>? = null
}
