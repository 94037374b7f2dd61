package cn.prilafen.android.loan.haier.model.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 资金用途：名称与提交的取值
 */
@Parcelize
class Usage(var name: String? = null, var value: String = "") : Parcelable
