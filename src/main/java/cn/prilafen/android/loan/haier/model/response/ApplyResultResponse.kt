package cn.prilafen.android.loan.haier.model.response

import android.os.Parcelable
import cn.prilafen.android.loan.haier.model.bean.ButtonInfo
import cn.prilafen.android.loan.haier.model.bean.ProductInfo
import kotlinx.android.parcel.Parcelize

/**
 * 授信结果：1 成功，2 失败但有其他额度，3 失败，4 审核中
 */
@Parcelize
class ApplyResultResponse(var result: Int = 0, var applSeq: String? = null, var details: Details? = null) : Parcelable {

    @Parcelize
    class Details(var title: String? = null, var tips: String? = null, var availableQuota: String? = null,
                  var expiryDate: String? = null, var noticeInfo: NoticeInfo? = null, var buttonInfo: ButtonInfo? = null,
                  var moreProductUrl: String? = null, var productInfos: List<ProductInfo>? = null) : Parcelable

    /** 借款须知 */
    @Parcelize
    class NoticeInfo(var title: String? = null, var notices: List<String>? = null) : Parcelable
}
