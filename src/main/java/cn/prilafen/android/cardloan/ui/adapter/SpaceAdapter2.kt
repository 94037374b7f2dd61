/*
 * Adds one blank row, inflated from the layout id passed in, to serve as spacing. It always
 * reports a single item of one view type and binds nothing, because nothing in the row varies.
 */
package cn.prilafen.android.cardloan.ui.adapter

import android.content.Context
import cn.prilafen.android.common.finance.ui.adapter.FinanceSimpleAdapter
import android.support.v7.widget.RecyclerView
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper

/**
 * 底部间隔区域
 *
 */
class SpaceAdapter2(context :Context, private val layoutId: Int) :FinanceSimpleAdapter(context){

    override fun getItemLayoutRes(viewType: Int): Int {
        return layoutId
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

    override fun onCreateLayoutHelper(): LayoutHelper {
        return LinearLayoutHelper()
    }

    override fun getItemViewType(position: Int): Int {
        return 555
    }

    override fun getItemCount(): Int {
        return 1
    }

}
