package cn.prilafen.android.loan.haier.model.response

import android.os.Parcelable
import cn.prilafen.android.loan.haier.model.bean.CardInfo
import kotlinx.android.parcel.Parcelize

/**
 * 借款结果：1 成功，2 被拒绝，3 信用评分不足
 */
@Parcelize
class LoanResult(var result: Int = 0, var details: Details? = null) : Parcelable {

    @Parcelize
    class Details(var title: String? = null, var tips: String? = null, var availableQuota: String? = null,
                  var cardInfo: CardInfo? = null) : Parcelable
}
