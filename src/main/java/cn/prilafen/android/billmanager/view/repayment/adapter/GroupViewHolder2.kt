/*
 * Group-header view holder for the repayment history adapters; it adds nothing beyond
 * BaseViewHolder2.
 */
package cn.prilafen.android.billmanager.view.repayment.adapter

import android.content.Context
import android.view.View
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2

class GroupViewHolder2(context: Context?, itemView: View?): BaseViewHolder2(context, itemView)
