/*
 * Lists recharge amounts as selectable tiles and tracks one selected index. updateItems replaces
 * the list and keeps the previous selection if the index still fits; otherwise it adopts the first
 * item flagged selected with status 4. It then rewrites every item's selected flag to match and
 * reports the result to the AmountChangeListener. Taps are accepted only while sale prices are
 * shown; they move the selection, redraw the old and new tiles and report the tapped item. Items
 * whose status is not 4 are drawn disabled.
 */
package cn.prilafen.android.stages.virtual.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.prilafen.android.stages.R
import cn.prilafen.android.stages.adapter.listener.ItemClickListener
import cn.prilafen.android.stages.model.virtual.RechargeAmountBean
import cn.prilafen.android.stages.util.PriceFormatter

class NewRechargeAmountAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object

    private val items = ArrayList<RechargeAmountBean>()
    private var itemClickListener: ItemClickListener? = null
    private var amountListener: AmountChangeListener? = null
    private var showSalePrice = false
    /**
     * -1 means no selection; otherwise it is an index into items, and that item is the only one
     * whose selected flag is set after updateItems.
     */
    private var selectedIndex = -1

    /**
     * Worked case: with selectedIndex 5 and a new list of 3 items, the index is out of range, so
     * it falls to the first item with selected true and status 4, say index 1. Passing needCheck
     * true would then clear it to -1. Each path ends by reporting either the selected item with
     * status 4 or null.
     */
    fun updateItems(list: List<RechargeAmountBean>?, showSalePrice: Boolean = true, needCheck: Boolean = false) {
        this.showSalePrice = showSalePrice
        items.clear()
        list?.let {
            items.addAll(it)
        }
        // An index that still fits the new list is kept, even though it may now point at a
        // different item.
        if (selectedIndex < 0 || selectedIndex >= items.size) {
            selectedIndex = items.firstOrNull { it.selected && it.status == 4 }?.let { items.indexOf(it) } ?: -1
        }
        if (needCheck) {
            selectedIndex = -1
        }
        // Syncs every item's selected flag to the chosen index, overriding any flags that came in
        // with the list.
        for (index in 0 until items.size) {
            items[index].selected = index == selectedIndex
        }
        notifyDataSetChanged()
        if (selectedIndex >= 0 && items.size > selectedIndex) {
            if (items[selectedIndex].status == 4) {
                amountListener?.onAmountChange(items[selectedIndex])
            } else {
                amountListener?.onAmountChange(null)
            }
        } else {
            amountListener?.onAmountChange(null)
        }
    }

    fun setItemClickListener(listener: ItemClickListener) {
        itemClickListener = listener
    }

    fun setAmountListener(listener: AmountChangeListener) {
        amountListener = listener
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Every row uses the same view type, 2, which onBindViewHolder switches on.
        return 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.stages_item_recharge_mobile_select, parent, false)
        return PriceViewHolder(view)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            2 -> {
                if (position < 0 || items.size < position) return
                val viewHolder = holder as PriceViewHolder
                val bean = items[position]
                viewHolder.price.text = bean.faceValue
                if (showSalePrice) {
                    viewHolder.realPrice.visibility = View.VISIBLE
                    viewHolder.realPrice.text = context.getString(R.string.stages_recharge_sale_price, PriceFormatter.formatPrice(bean.salesPrice))
                } else {
                    viewHolder.realPrice.visibility = View.GONE
                }
                // Items whose status is not 4 are disabled in both texts and in the row itself, so
                // Android does not deliver taps on them.
                viewHolder.price.isEnabled = bean.status == 4
                viewHolder.realPrice.isEnabled = bean.status == 4
                holder.itemView?.isSelected = bean.selected
                holder.itemView?.isEnabled = bean.status == 4
                // Tapping clears the flag on the previous selection and redraws it, then marks
                // this item, redraws it and reports it; while sale prices are hidden the tap is
                // ignored.
                holder.itemView?.setOnClickListener {
                    if (!showSalePrice) return@setOnClickListener
                    itemClickListener?.onItemClickListener(holder.itemView, position)
                    var selectedBean: RechargeAmountBean? = null
                    if (selectedIndex in 0..items.size) {
                        selectedBean = items[selectedIndex]
                    }
                    selectedBean?.selected = false
                    val size = itemCount - 1
                    if (selectedIndex in 0..size) {
                        notifyItemChanged(selectedIndex)
                    }
                    selectedIndex = position
                    bean.selected = true
                    notifyItemChanged(position)
                    amountListener?.onAmountChange(bean)
                }
            }
        }
    }


    inner class PriceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val price: TextView = itemView.findViewById(R.id.price)!!
        val realPrice: TextView = itemView.findViewById(R.id.real_price)!!
    }

    interface AmountChangeListener {

        fun onAmountChange(newAmountBean: RechargeAmountBean?)
    }
}
