/*
 * Shows repayment steps as one vertical list in a vlayout-based RecyclerView, with
 * FinanceSimpleAdapter supplying items and view holders. Each row fills a SimpleStepView with a
 * step's message, time and status. The final row is drawn with a filled circle and its own status
 * color.
 */
package cn.prilafen.android.billmanager.view.repayment.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView

import cn.prilafen.android.billmanager.AppResources
import cn.prilafen.android.billmanager.model.bean.response.RepaymentStepInfo
import cn.prilafen.android.common.finance.ui.adapter.FinanceSimpleAdapter
import cn.prilafen.android.common.finance.ui.commonview.SimpleStepView
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2

import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper

/**
 * Description   : 还款步骤列表适配器
 */
class RepaymentStepAdapter(context: Context) : FinanceSimpleAdapter(context) {

    // 实现父类抽象方法
    override fun getItemLayoutRes(viewType: Int): Int =
            AppResources.layout.bm_item_view_repayment_step
    /**
     * A LinearLayoutHelper places the rows one after another in a single column.
     */
    override fun onCreateLayoutHelper(): LayoutHelper = LinearLayoutHelper()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as BaseViewHolder2
        // The item is read as nullable, so the step view setters receive null when there is no
        // item.
        val info = getItem(position) as RepaymentStepInfo?
        viewHolder.findView<SimpleStepView>(AppResources.id.ssv_repayment).apply {
            setStepMsg(info?.textMsg)
            setStepDate(info?.handleTime)
            setStepStatus(info?.statusMsg)
            // Only the final position counts as last. With 4 items, position 3 gets the filled
            // circle and the bm_color_f0af07 color, while positions 0 to 2 get gray_222222.
            val isLast = (itemCount - 1 == position)
            setFillCircle(isLast)
            setStepStatusColor(ContextCompat.getColor(this@RepaymentStepAdapter.context,
                    if (isLast) AppResources.color.bm_color_f0af07 else AppResources.color.gray_222222))
        }
    }
}
