/*
 * Adds a single fixed spacer row to a vlayout list by inflating haier_item_view_space, with
 * nothing to bind.
 */
package cn.prilafen.android.loan.haier.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import cn.prilafen.android.common.finance.ui.adapter.FinanceSimpleAdapter
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2
import cn.prilafen.android.loan.haier.R
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper

class SpaceAdapter(context: Context) : FinanceSimpleAdapter(context) {
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as BaseViewHolder2
        // the spacer has nothing to bind
    }

    override fun getItemLayoutRes(position: Int): Int {
        return R.layout.haier_item_view_space
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return LinearLayoutHelper()
    }

    /**
     * View type 0 is distinct from the 2 and 3 used by the head and certification adapters.
     */
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    /**
     * Always exactly one row, regardless of data.
     */
    override fun getItemCount(): Int {
        return 1
    }


}
