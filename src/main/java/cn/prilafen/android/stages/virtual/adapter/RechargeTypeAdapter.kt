/*
 * Shows recharge amounts as a list with a single selection and reports changes to an
 * AmountChangeListener. updateAmounts copies the new beans in, keeps the first bean flagged
 * selected, clears every later flag and reports that bean. Tapping a row tells the
 * ItemClickListener first, then clears the old bean, redraws the old and new rows and reports the
 * new bean. The selected state lives both in selectedPosition and in each bean's selected flag,
 * and the two change together. Set the amount listener before calling updateAmounts, or the first
 * report is missed.
 */
package cn.prilafen.android.stages.virtual.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.prilafen.android.stages.StagesResources
import cn.prilafen.android.stages.adapter.listener.ItemClickListener
import cn.prilafen.android.stages.model.virtual.RechargeAmountBean

class RechargeTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private val context: Context

    /**
     * -1 means nothing is selected; otherwise it is an index into amounts.
     */
    private var selectedPosition: Int = -1

    /**
     * 当前可用金额列表
     */
    private val amounts = ArrayList<RechargeAmountBean>()

    private var itemClickListener: ItemClickListener? = null

    private var amountListener: AmountChangeListener? = null


    constructor(context: Context) {
        this.context = context
    }

    /**
     * A null list is treated as empty, and the selection is reset before the beans are scanned.
     */
    fun updateAmounts(list: List<RechargeAmountBean>?) {
        amounts.clear()
        if (list != null) {
            amounts.addAll(list)
        }
        selectedPosition = -1
        //已有选中
        val selected = amounts.firstOrNull() { it.selected }
        if (selected != null) {
            selectedPosition = amounts.indexOf(selected)
            // Example: flags [false, true, true] give selectedPosition 1, and the bean at index 2
            // is set to false.
            amounts.forEachIndexed { index, bean -> if (index != selectedPosition) bean.selected = false }
        }
        notifyDataSetChanged()
        // 回调选中金额变更

        if (amounts.size > selectedPosition && selectedPosition >= 0) {
            // Fires only when a preselected bean was found, and only after the rows are refreshed.
            amountListener?.onAmountChange(amounts[selectedPosition])
        }
    }

    fun setAmountListener(listener: AmountChangeListener) {
        this.amountListener = listener
    }

    fun setItemClickListener(listener: ItemClickListener) {
        this.itemClickListener = listener
    }

    override fun getItemCount(): Int {
        return amounts.size
    }

    override fun getItemViewType(position: Int): Int {
        // There is only one view type, and onBindViewHolder binds rows only when it matches this
        // value.
        return 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AmountViewHolder(
                LayoutInflater.from(context).inflate(
                        StagesResources.Layout.stages_item_recharge_type,
                        parent, false
                ))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (2 == getItemViewType(position)) {
            if (position < 0 || amounts.size < position) {
                return
            }
            var viewHolder = holder as AmountViewHolder
            val amount = amounts[position]
            viewHolder.typeView.text = amount.unitType
            // Copies the bean's flag into the view's selected state, so a redraw shows the current
            // selection.
            viewHolder.itemView?.isSelected = amount.selected

            viewHolder.itemView?.setOnClickListener(
                    object : View.OnClickListener {
                        override fun onClick(v: View) {
                            // Called before the selection moves, so the listener still sees the
                            // old selectedPosition state.
                            itemClickListener?.onItemClickListener(holder.itemView, position)
                            // 取消上一个选中项
                            var lastSelected: RechargeAmountBean? = null
                            if (selectedPosition >= 0 && amounts.size >= selectedPosition) {
                                lastSelected = amounts[selectedPosition]
                            }
                            lastSelected?.selected = false

                            // Redraws the old row only while its index is still within itemCount.
                            if (itemCount - 1 >= selectedPosition && selectedPosition >= 0) {
                                notifyItemChanged(selectedPosition)
                            }
                            selectedPosition = position   //点击后，选中点记录下来
                            // Example: with index 0 selected, tapping row 2 clears bean 0, redraws
                            // row 0, sets selectedPosition to 2, redraws row 2 and reports bean 2.
                            // Tapping the selected row again reports it again.
                            amount.selected = true
                            notifyItemChanged(position)
                            amountListener?.onAmountChange(amount)
                        }
                    }
            )
        }
    }

    inner class AmountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val typeView: TextView = itemView.findViewById<TextView>(
                StagesResources.Id.type)!!
    }

    interface AmountChangeListener {
        fun onAmountChange(newAmountBean: RechargeAmountBean)
    }

    companion object
}
