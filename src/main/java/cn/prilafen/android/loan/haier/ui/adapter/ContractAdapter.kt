/*
 * Lists contract names as clickable rows, with each name wrapped in 《》 brackets. bindItem fills a
 * row from the ContractInfo at that position. Taps are forwarded to the inherited listener with
 * the position and the item.
 */
package cn.prilafen.android.loan.haier.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import cn.prilafen.android.common.finance.ui.adapter.FinanceSimpleAdapter
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2
import cn.prilafen.android.loan.haier.HaierResources
import cn.prilafen.android.loan.haier.model.bean.ContractInfo
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper

class ContractAdapter(context: Context) : FinanceSimpleAdapter(context) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as BaseViewHolder2, position)
    }

    override fun getItemLayoutRes(position: Int): Int {
        return HaierResources.Layout.haier_item_view_contract
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return LinearLayoutHelper()
    }

    fun bindItem(holder: BaseViewHolder2, position: Int) {
        val item: ContractInfo? = getItem(position) as ContractInfo?
        holder.setText(HaierResources.Id.tv_contract_name, "《${item?.contractName}》")
        holder.setVisible(HaierResources.Id.v_divider, position < itemCount - 1)
        // Each bind replaces any earlier click listener, so the captured position and item always
        // match the current binding.
        holder.itemView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.onItemClick(position, item)
            }
        })
    }
}
