/*
 * Provides a single-item vlayout section that inflates the gradient layout with no margins and
 * view type 1. bindItem is empty, so nothing is bound into the view.
 */
package cn.prilafen.android.fqg.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView

import cn.prilafen.android.common.finance.ui.adapter.FinanceSimpleAdapter
import cn.prilafen.android.fqg.R2
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2

import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

class TopGradientAdapter(context:Context): FinanceSimpleAdapter(context){

    override fun onCreateLayoutHelper(): LayoutHelper {
        // A plain SingleLayoutHelper with no margins, unlike the footer and brand sections.
        return SingleLayoutHelper()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as BaseViewHolder2, position)
    }

    override fun getItemLayoutRes(viewType: Int): Int {
        return R2.layout.fqg_item_view_goods_gradient
    }

    override fun getItemCount(): Int {
        return 1
    }

    override fun getItemViewType(position: Int): Int {
        // The one item always reports the constant view type 1.
        return 1
    }

    fun bindItem(viewHolder: BaseViewHolder2, position:Int){
    }

}
