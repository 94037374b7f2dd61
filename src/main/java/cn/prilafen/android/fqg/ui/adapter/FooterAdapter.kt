/*
 * Provides a single-item footer section for a vlayout list. The item count is 1 while visible and
 * 0 otherwise, and setVisible toggles it and refreshes. The section gets a 20dp top margin and a
 * 30dp bottom margin. bindItem does nothing, so the footer layout appears exactly as inflated.
 */
package cn.prilafen.android.fqg.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView

import cn.prilafen.android.common.finance.ui.adapter.FinanceSimpleAdapter
import cn.prilafen.android.fqg.R2
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.UIUtil

import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

/**
 * visible defaults to false, so the footer stays hidden until setVisible(true).
 */
class FooterAdapter(context: Context, private var visible: Boolean = false): FinanceSimpleAdapter(context){


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as BaseViewHolder2, position)
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        val helper = SingleLayoutHelper()
        // dip2px converts the dp margins into pixels for this context.
        val top = UIUtil.dip2px(context, 20.0)
        val bottom = UIUtil.dip2px(context, 30.0)
        helper.setMarginTop(top)
        helper.setMarginBottom(bottom)
        return helper
    }

    override fun getItemLayoutRes(viewType: Int): Int {
        return R2.layout.fqg_item_view_goods_footer
    }

    override fun getItemViewType(position: Int): Int {
        // Every footer item reports the constant view type 3.
        return 3
    }

    fun setVisible(visible:Boolean){
        this.visible = visible
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (visible) 1 else 0
    }

    fun bindItem(viewHolder: BaseViewHolder2, position:Int){

    }

}
