package cn.prilafen.android.billmanager.view.recombine.adapter

import android.content.Context
import cn.prilafen.android.billmanager.R
import cn.prilafen.android.billmanager.common.widget.recyclerview.AbstractSingleDataTypeAdapter
import cn.prilafen.android.billmanager.model.bean.response.RecombineBillList
import cn.prilafen.android.lib.base.common.util.Formatter
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper

/**
 * 账单列表头部：列表名称，账单笔数与本期剩余应还合计
 */
class HeaderAdapter(context: Context, private val isCredit: Boolean) : AbstractSingleDataTypeAdapter<Any>(context) {

    private var bills: RecombineBillList? = null

    var showHeader = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun setBills(bills: RecombineBillList?) {
        this.bills = bills
        showHeader = true
    }

    override fun getItemViewLayout(viewType: Int): Int = R.layout.bm_item_view_bill_list_header

    override fun onCreateLayoutHelper(): LayoutHelper = LinearLayoutHelper()

    override fun getItemCount(): Int = if (showHeader) 1 else 0

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int) {
        val cards = bills?.list.orEmpty()
        val total = cards.sumOf { it.shouldPayAmount?.toDoubleOrNull() ?: 0.0 }
        holder.setText(R.id.bm_tv_bill_list_title, context.getString(if (isCredit) R.string.bm_title_credit_bill_list else R.string.bm_title_bill_list))
        holder.setText(R.id.bm_tv_bill_list_summary, context.getString(R.string.bm_txt_bill_list_summary, cards.size, Formatter.formatMoney(total.toString())))
    }
}
