package cn.prilafen.android.loan.haier.model.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 银行卡展示信息：卡名与尾号
 */
@Parcelize
class CardInfo(var cardName: String? = null, var cardNumber: String? = null) : Parcelable
