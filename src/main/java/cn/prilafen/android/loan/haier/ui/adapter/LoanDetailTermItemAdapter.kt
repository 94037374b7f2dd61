/*
 * Lists each installment of a repayment plan as a row showing its number, due date, total, and the
 * principal and interest split. Like the header adapter, it inflates its own layout into
 * ItemHolder in createHolder. bindItem reads the RepaymentItem at the position and formats money
 * values with Formatter2.formatMoney before inserting them into string resources.
 */
package cn.prilafen.android.loan.haier.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.prilafen.android.common.finance.ui.adapter.BaseListAdapter
import cn.prilafen.android.lib.base.common.utils.Formatter2
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2
import cn.prilafen.android.loan.haier.HaierResources
import cn.prilafen.android.loan.haier.model.bean.RepaymentItem
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper

class LoanDetailTermItemAdapter(private val context: Context) : BaseListAdapter() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as LoanDetailTermItemAdapter.ItemHolder, position)
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(group, viewType)
    }

    fun createHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val view = LayoutInflater.from(context).inflate(HaierResources.Layout.haier_item_view_loan_term_detail, parent, false)
        return ItemHolder(context, view)
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return LinearLayoutHelper()
    }

    override fun getItemViewType(position: Int): Int = 244

    fun bindItem(holder: ItemHolder, position: Int) {
        val item: RepaymentItem? = getItem(position) as RepaymentItem?
        holder.setText(HaierResources.Id.tv_title_term, context.getString(HaierResources.StringRes2.haier_loan_term_arg, item?.installmentNumber))
        holder.setText(HaierResources.Id.tv_date, item?.paymentDueDate)
        holder.setText(HaierResources.Id.tv_amount, context.getString(HaierResources.StringRes2.haier_rmb_arg, Formatter2.formatMoney(item?.amount)))
        // One resource string receives two arguments, principal first and then interest.
        holder.setText(HaierResources.Id.tv_loan_detail, context.getString(HaierResources.StringRes2.haier_loan_term_fees_details, Formatter2.formatMoney(item?.principal), Formatter2.formatMoney(item?.interest)))
        // The vertical line is drawn for every row but the last, joining each installment to the
        // next. With 4 rows, positions 0 to 2 show it.
        holder.setVisible(HaierResources.Id.v_vertical, position < itemCount - 1)
    }

    /**
     * 还款详情每期条目
     */
    open class ItemHolder(context: Context, itemView: View) : BaseViewHolder2(context, itemView)
}
