package cn.prilafen.android.loan.haier.model.response

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 还款方案：应还金额及其构成、默认还款卡，orderIds/periods/type 随还款提交
 */
@Parcelize
class PayPlanQueryResponse(var orderIds: String? = null, var periods: String? = null, var type: Int = 0,
                           var amount: String? = null, var leftAmount: String? = null, var payedAmount: String? = null,
                           var principal: String? = null, var interest: String? = null, var overDueInterest: String? = null,
                           var bankCardId: Int? = null, var bankCardName: String? = null) : Parcelable
