package cn.prilafen.android.loan.haier.model.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 身份证状态：result 2 证件过期（弹框去更新），3 不可借款（提示 tips）
 */
@Parcelize
class IdAuthInfo(var result: Int = 0, var tips: String? = null, var buttonInfo: ButtonInfo? = null) : Parcelable
