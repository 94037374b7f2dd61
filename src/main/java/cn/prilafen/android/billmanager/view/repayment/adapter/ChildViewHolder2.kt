/*
 * Child-row view holder used by the repayment history adapters; adds nothing to BaseViewHolder2.
 */
package cn.prilafen.android.billmanager.view.repayment.adapter

import android.content.Context
import android.view.View
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2

class ChildViewHolder2(context: Context?, itemView: View?): BaseViewHolder2(context, itemView)
