/*
 * Lays out recharge amount options in a three-column grid and tracks which one the user picked.
 * Each bean carries its own selected flag, and selectedPosition remembers the last index picked.
 * On an accepted click, the handler calls itemClickListener, clears the previous bean and marks
 * the clicked one. It then redraws both rows with notifyItemChanged and passes the bean to
 * amountChangeListener. Callers fill the public items list directly, and nothing here calls notify
 * for those changes.
 */
package cn.prilafen.android.stages.virtual.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.prilafen.android.lib.base.common.util.DensityUtil
import cn.prilafen.android.stages.StagesResources
import cn.prilafen.android.stages.adapter.listener.ItemClickListener
import cn.prilafen.android.stages.model.virtual.RechargeAmountBean
import cn.prilafen.android.stages.util.Analytics
import cn.prilafen.android.stages.util.StringUtils
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper

/**
 * 手机充值 面值列表adapter
 */
class MobileRechargeAmountAdapter(private val mContext: Context) :
        DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {

    var itemClickListener: ItemClickListener? = null
    var amountChangeListener: AmountChangeListener? = null
    val items = ArrayList<RechargeAmountBean>()
    /**
     * -1 means nothing picked yet; the click handler's range check skips clearing for this or any
     * stale index.
     */
    private var selectedPosition: Int = -1

    companion object {
        private val ITEM_TYPE = 2
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        // Three columns. With auto-expand off, a short last row keeps one-third-width cells
        // instead of stretching them.
        val gridLayoutHelper = GridLayoutHelper(3)
        val pading = DensityUtil.dp2px(mContext, 20f)
        gridLayoutHelper.setPaddingTop(pading)
        gridLayoutHelper.setPaddingLeft(DensityUtil.dp2px(mContext, 15f))
        gridLayoutHelper.setPaddingRight(DensityUtil.dp2px(mContext, 15f))
        gridLayoutHelper.setVGap(DensityUtil.dp2px(mContext, 10f))
        gridLayoutHelper.setHGap(DensityUtil.dp2px(mContext, 10f))
        gridLayoutHelper.setAutoExpand(false)
        return gridLayoutHelper
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only one view type exists, so the when in onBindViewHolder always takes the ITEM_TYPE
        // branch.
        return ITEM_TYPE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val titleView = LayoutInflater.from(mContext).inflate(StagesResources.layout.stages_item_recharge_mobile_select, parent, false)
        return MobileSelectViewHolder(titleView)
    }

    /**
     * The click handler below clears the bean at the current selectedPosition when it runs.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ITEM_TYPE -> {
                // Guards against a position outside the current list, such as one bound just after
                // items shrank.
                if (position !in 0..itemCount - 1) {
                    return
                }
                val viewHolder = holder as MobileSelectViewHolder
                val itemData = items[position]
                viewHolder.price.apply {
                    text = itemData.faceValue
                }

                // The sale-price line is shown only for a positive salesPrice; a value of 0 hides
                // it.
                if (itemData.salesPrice > 0) {
                    viewHolder.realPrice.visibility = View.VISIBLE
                    viewHolder.realPrice.text =
                            mContext.getString(StagesResources.string.stages_recharge_sale_price,
                                    StringUtils.formatPrice(itemData.salesPrice))
                } else {
                    viewHolder.realPrice.visibility = View.GONE
                }

                // Only status 4 enables the text and the row. The row's selected state comes from
                // the bean, so it survives recycling.
                viewHolder.price.isEnabled = itemData.status == 4
                viewHolder.realPrice.isEnabled = itemData.status == 4

                viewHolder.itemView?.isSelected = itemData.selected
                viewHolder.itemView?.isEnabled = itemData.status == 4

                // The lambda captures position and itemData at bind time, so it acts on the row as
                // it was last bound.
                viewHolder.itemView?.setOnClickListener {
                    Analytics.trackEvent(mContext, StagesResources.string.stages_statics_virtual_mobile_select)
                    //禁用点击
                    if (itemData.salesPrice <= 0) {
                        return@setOnClickListener
                    }
                    itemClickListener?.onItemClickListener(viewHolder.itemView, position)

                    // For example, if selectedPosition is 1 and row 4 is clicked, bean 1 is
                    // cleared and redrawn, then bean 4 is set. Clicking the same row twice clears
                    // it and sets it again, so it stays selected.
                    if (selectedPosition in 0..itemCount - 1) {
                        items[selectedPosition].selected = false
                        notifyItemChanged(selectedPosition)
                    }

                    selectedPosition = position
                    itemData.selected = true
                    notifyItemChanged(position)

                    // The bean passed here is never null, although the interface allows null.
                    amountChangeListener?.onAmountChange(itemData)
                }
            }
        }

    }

    inner class MobileSelectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! calls throw at holder creation if the item layout lacks these ids.
         */
        val price: TextView = itemView.findViewById(StagesResources.id.price)!!
        val realPrice: TextView = itemView.findViewById(StagesResources.id.real_price)!!
    }

    interface AmountChangeListener {
        fun onAmountChange(newAmountBean: RechargeAmountBean?)
    }


}
