package cn.prilafen.android.billmanager.view.recombine.adapter

import android.content.Context
import cn.prilafen.android.billmanager.R
import cn.prilafen.android.billmanager.common.widget.recyclerview.AbstractSingleDataTypeAdapter
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper

/**
 * 账单列表底部
 */
class FooterAdapter(context: Context, showFooter: Boolean) : AbstractSingleDataTypeAdapter<Any>(context) {

    var showFooter = showFooter
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemViewLayout(viewType: Int): Int = R.layout.bm_item_view_bill_list_footer

    override fun onCreateLayoutHelper(): LayoutHelper = LinearLayoutHelper()

    override fun getItemCount(): Int = if (showFooter) 1 else 0

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int) {
    }
}
