package cn.prilafen.android.loan.haier.model.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 推荐的其他借款产品
 */
@Parcelize
class ProductInfo(var name: String? = null, var logo: String? = null, var desc: String? = null,
                  var text: String? = null, var url: String? = null) : Parcelable
