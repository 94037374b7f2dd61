package cn.prilafen.android.loan.haier.model.response

import android.os.Parcelable
import cn.prilafen.android.loan.haier.model.bean.ButtonInfo
import cn.prilafen.android.loan.haier.model.bean.ProductInfo
import kotlinx.android.parcel.Parcelize

/**
 * 首页状态：1 默认（去申请），2、4、5 审核与额度，3 审核失败
 */
@Parcelize
class HomeResponse(var status: Int = 0, var bottomInfo: String? = null, var details: Details? = null) : Parcelable {

    @Parcelize
    class Details(var title: String? = null, var maxQuota: String? = null, var availableQuota: String? = null,
                  var expiryDate: String? = null, var hasCheckingOrder: Int = 0, var clickTips: String? = null,
                  var buttonInfo: ButtonInfo? = null, var loanInfo: LoanInfo? = null,
                  var moreProductUrl: String? = null, var productInfos: List<ProductInfo>? = null) : Parcelable

    /** 借款与已还金额 */
    @Parcelize
    class LoanInfo(var loanAmount: String? = null, var repaymentAmount: String? = null) : Parcelable
}
