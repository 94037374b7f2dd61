/*
 * A single add-card row for a virtual-layout list. It always reports one item of one fixed view
 * type, placed by a SingleLayoutHelper. Binding sets the row's dividers, label and click. The
 * dividers are fixed at construction, while setDebitCard switches the label between the debit and
 * credit add-card strings and rebinds.
 */
package cn.prilafen.android.cardloan.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import cn.prilafen.android.cardloan.R
import cn.prilafen.android.common.finance.ui.adapter.FinanceSimpleAdapter
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

/**
 * 添加卡片
 *
 */
class AddCardAdapter constructor(
        context :Context,
        private val topDivider : Boolean,
        private val bottomDivider : Boolean
) :FinanceSimpleAdapter(context){

    interface AddClickListener {
        fun onAddClick()
    }

    private var addListener: AddClickListener? = null
    /**
     * Chooses the label string in onBindViewHolder; the default false shows the credit card
     * wording.
     */
    private var debitCard :Boolean = false

    fun setAddClickListener(l: AddClickListener?) {
        addListener = l
    }

    override fun getItemLayoutRes(viewType: Int): Int {
        return R.layout.cdl_item_view_add_bank_card
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as BaseViewHolder2
        holder.setVisible(R.id.v_divider_top, topDivider)
        holder.setVisible(R.id.v_divider_bottom, bottomDivider)

        // A tap reaches the dialog only if a listener has been set; with none, the tap does
        // nothing.
        holder.getView<View>(R.id.ll_add).setOnClickListener {
            addListener?.onAddClick()
        }

        holder.setText(R.id.tv_label_add, context.getString(if (debitCard) R.string.cdl_title_add_debit_card else R.string.cdl_title_add_credit_card))
    }

    fun setDebitCard(b: Boolean) {
        debitCard = b
        // Rebinds so a row that is already on screen picks up the new label.
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return 333
    }

    override fun getItemCount(): Int {
        return 1
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return SingleLayoutHelper()
    }

}
