package cn.prilafen.android.loan.haier.model.response

import android.os.Parcelable
import cn.prilafen.android.loan.haier.model.bean.ButtonInfo
import kotlinx.android.parcel.Parcelize

/**
 * 还款结果：1 成功，2 失败，3 处理中（凭 sernos 查询结果）
 */
@Parcelize
class PayResponse(var result: Int = 0, var sernos: String? = null, var details: Details? = null) : Parcelable {

    @Parcelize
    class Details(var title: String? = null, var tips: String? = null, var buttonInfo: ArrayList<ButtonInfo>? = null) : Parcelable
}
