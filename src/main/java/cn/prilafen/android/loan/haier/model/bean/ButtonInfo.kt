package cn.prilafen.android.loan.haier.model.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 按钮：文字、跳转链接，链接为空时点击展示 toastInfo
 */
@Parcelize
class ButtonInfo(var text: String? = null, var url: String? = null, var toastInfo: String? = null) : Parcelable
