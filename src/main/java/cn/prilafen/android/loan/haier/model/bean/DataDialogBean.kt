package cn.prilafen.android.loan.haier.model.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 选择框的一行：标题与选中的行号（-1 未选）
 */
@Parcelize
class DataDialogBean(var mTitle: String? = null, var mCheckedIndex: Int = -1) : Parcelable
