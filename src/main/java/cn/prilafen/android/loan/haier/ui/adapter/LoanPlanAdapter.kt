/*
 * Lets the user pick a loan term from a grid of plan cells, each showing the number of stages and
 * the monthly repayment. The selected flag on each LoanPlanItem drives the cell's text colors and
 * background. Taps are forwarded to the listener only for unselected cells, and getSelectedItem
 * reads the flag back.
 */
package cn.prilafen.android.loan.haier.ui.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import cn.prilafen.android.common.finance.ui.adapter.FinanceSimpleAdapter
import cn.prilafen.android.lib.base.common.utils.Formatter2
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.UIUtil
import cn.prilafen.android.loan.haier.HaierResources
import cn.prilafen.android.loan.haier.model.bean.LoanPlanItem
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper

class LoanPlanAdapter(context: Context) : FinanceSimpleAdapter(context) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as BaseViewHolder2, position)
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        // Three columns with a 10dp gap both horizontally and vertically, converted to pixels for
        // the current screen. Auto expand is off, so cells in a short last row keep their normal
        // width.
        val helper = GridLayoutHelper(3)
        val space = UIUtil.dip2px(context, 10.0)
        helper.setHGap(space)
        helper.setVGap(space)
        helper.setAutoExpand(false)
        return helper
    }

    override fun getItemLayoutRes(position: Int): Int {
        return HaierResources.Layout.haier_item_view_loan_plan
    }

    fun bindItem(holder: BaseViewHolder2, position: Int) {
        val item: LoanPlanItem? = getItem(position) as LoanPlanItem?
        if(item != null) {
            holder.setText(HaierResources.Id.tv_stage, context.getString(HaierResources.StringRes2.haier_loan_term_arg, item.stagedNum))
            holder.setTextColor(HaierResources.Id.tv_stage, ContextCompat.getColor(context,
                    if(item.selected) HaierResources.ColorRes2.fcb_FFFFFFFF else HaierResources.ColorRes2.fcb_FF222222))
            holder.setText(HaierResources.Id.tv_month_repayment, context.getString(
                    HaierResources.StringRes2.haier_loan_month_repay_arg, Formatter2.formatMoney(item?.monthRepay)))
            holder.setTextColor(HaierResources.Id.tv_month_repayment, ContextCompat.getColor(context,
                    if(item.selected) HaierResources.ColorRes2.fcb_FFFFFFFF else HaierResources.ColorRes2.fcb_FF999999))
            holder.setBackground(HaierResources.Id.ll_plan, ContextCompat.getDrawable(context,
                    if(item.selected) HaierResources.Drawable2.haier_bg_ff1ba9fd_100 else HaierResources.Drawable2.haier_bg_ffdddddd_100_selector))
        }

        holder.getView<View>(HaierResources.Id.ll_plan).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Clicking an already selected cell does nothing, so the listener only hears about
                // a change of choice.
                if(item != null && !item.selected) {
                    listener?.onItemClick(position, item)
                }
            }
        })
    }

    /**
     * Returns the first item whose selected flag is set, or null if none is. Every item must be a
     * LoanPlanItem or the cast fails.
     */
    fun getSelectedItem(): LoanPlanItem? {
        for(item in items) {
            if((item as LoanPlanItem).selected) {
                return item
            }
        }
        return null
    }

}
