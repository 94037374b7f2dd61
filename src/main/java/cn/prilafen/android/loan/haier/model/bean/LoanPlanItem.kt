package cn.prilafen.android.loan.haier.model.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 借款方案：期数、月供、本息合计与每期计划；产品字段随验证码与借款申请提交
 */
@Parcelize
class LoanPlanItem(var stagedNum: Int = 0, var monthRepay: String? = null, var principal: String? = null,
                   var interest: String? = null, var total: String? = null, var selected: Boolean = false,
                   var repaies: List<RepaymentItem>? = null,
                   var applyTnrTyp: String? = null, var typSeq: String? = null, var typCde: String? = null,
                   var typDesc: String? = null, var docChannel: String? = null, var loanFreq: String? = null,
                   var mtdTypeCde: String? = null) : Parcelable
