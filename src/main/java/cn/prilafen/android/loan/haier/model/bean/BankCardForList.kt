package cn.prilafen.android.loan.haier.model.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 还款卡列表的一张卡：signFlag 2 需要重新签约（去绑卡页）
 */
@Parcelize
class BankCardForList(var cardId: Int? = null, var cardName: String? = null, var cardLogo: String? = null,
                      var signFlag: Int = 0, var mIsChecked: Boolean = false) : Parcelable
