package cn.prilafen.android.loan.haier.model.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 选择框的标题、提示与各行
 */
@Parcelize
class DataDialogBeanWrap(var mTitleDialog: String? = null, var mTitleDialogTip: String? = null,
                         var beans: ArrayList<DataDialogBean> = ArrayList()) : Parcelable
