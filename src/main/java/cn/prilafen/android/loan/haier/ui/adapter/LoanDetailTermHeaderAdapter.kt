/*
 * Single-row header for a repayment detail screen, showing principal and interest. Unlike the
 * adapters built on FinanceSimpleAdapter, it inflates its own layout in createHolder and wraps it
 * in HeaderHolder. onBindViewHolder then casts back to that type and calls bindItem.
 */
package cn.prilafen.android.loan.haier.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.prilafen.android.common.finance.ui.adapter.BaseListAdapter
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2
import cn.prilafen.android.loan.haier.HaierResources
import cn.prilafen.android.loan.haier.model.bean.LoanPlanItem
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

class LoanDetailTermHeaderAdapter(private val context: Context) : BaseListAdapter() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as LoanDetailTermHeaderAdapter.HeaderHolder, position)
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(group, viewType)
    }

    fun createHolder(parent: ViewGroup, viewType: Int): HeaderHolder {
        // The parent is passed with attachToRoot false, so the RecyclerView does the attaching
        // while layout params from the parent still apply.
        val view = LayoutInflater.from(context).inflate(HaierResources.Layout.haier_item_view_loan_term_header, parent, false)
        return HeaderHolder(context, view)
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return SingleLayoutHelper()
    }

    /**
     * Always reports exactly one row, so bindItem always runs with position 0.
     */
    override fun getItemCount(): Int = 1

    override fun getItemViewType(position: Int): Int {
        return 233
    }

    fun bindItem(holder: HeaderHolder, position: Int) {
        val item: LoanPlanItem? = getItem(position) as LoanPlanItem?
        holder.setText(HaierResources.Id.tv_principal, context.getString(HaierResources.StringRes2.haier_rmb_arg, item?.principal))
        holder.setText(HaierResources.Id.tv_interests, context.getString(HaierResources.StringRes2.haier_rmb_arg, item?.interest))
    }

    /**
     * 还款详情头部
     */
    open class HeaderHolder(context: Context, itemView: View) : BaseViewHolder2(context, itemView)
}
