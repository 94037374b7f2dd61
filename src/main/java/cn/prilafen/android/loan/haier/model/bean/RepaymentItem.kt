package cn.prilafen.android.loan.haier.model.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 还款计划的一期
 */
@Parcelize
class RepaymentItem(var installmentNumber: Int = 0, var paymentDueDate: String? = null, var amount: String? = null,
                    var principal: String? = null, var interest: String? = null) : Parcelable
