package cn.prilafen.android.loan.haier.model.response

import android.os.Parcelable
import cn.prilafen.android.loan.haier.model.bean.BankCardForList
import kotlinx.android.parcel.Parcelize

/**
 * 可用的还款卡
 */
@Parcelize
class CardListResponse(var cardList: ArrayList<BankCardForList>? = null) : Parcelable
