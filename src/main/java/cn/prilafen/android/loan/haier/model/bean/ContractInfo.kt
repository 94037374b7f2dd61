package cn.prilafen.android.loan.haier.model.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 协议：contractSource 1 的协议模板随额度申请提交
 */
@Parcelize
class ContractInfo(var contractName: String? = null, var contractType: String? = null,
                   var contractTemplateId: String? = null, var contractSource: Int = 0) : Parcelable
