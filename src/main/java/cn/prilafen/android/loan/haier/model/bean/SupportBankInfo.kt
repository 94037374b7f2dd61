package cn.prilafen.android.loan.haier.model.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 支持的银行
 */
@Parcelize
class SupportBankInfo(var name: String? = null, var logo: String? = null) : Parcelable
