/*
 * Shows recharge amounts as a three-column vlayout grid and keeps at most one amount selected,
 * reporting each change through OnAmountChangeListener. setData replaces the list, restores the
 * selection from the beans' own selected flags and reports it at once. Clicking an item with a
 * positive salesPrice moves the selection: it clears the old bean's flag and redraws both rows,
 * then stamps hasMemberPrice from the stored banner and reports the new bean. The selection lives
 * both in selectedPosition and in each bean's selected flag, so both must be changed together.
 * mIsFare is fixed at construction and picks one layout for every row.
 */
package cn.prilafen.android.stages.virtual.adapter

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.prilafen.android.lib.base.common.util.DensityUtils
import cn.prilafen.android.stages.R
import cn.prilafen.android.stages.adapter.listener.ItemClickListener
import cn.prilafen.android.stages.model.virtual.RechargeAmountBean
import cn.prilafen.android.stages.model.virtual.TopBannerBean
import cn.prilafen.android.stages.util.PriceFormatter
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper

class RechargeAmountAdapter(private val mContext:Context, private val mIsFare:Boolean):DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * These values match the literals that getItemViewType returns, 1 for fare and 2 for plain
         * amounts.
         */
        private const val TYPE_FARE = 1
        private const val TYPE_AMOUNT = 2
    }

    /**
     * 金额选择回调
     */
    private var amountListener: OnAmountChangeListener? = null

    /**
     * 充值item点击监听
     */
    private var itemClickListener: ItemClickListener? = null

    /**
     * 顶部banner，用于判断是否有会员价
     */
    private var topBanner: TopBannerBean? = null

    /**
     * 金额列表
     */
    private val amounts = ArrayList<RechargeAmountBean>()

    /**
     * 记录选中充值item的position
     */
    private var selectedPosition = -1

    /**
     * 设置充值金额数据
     */
    fun setData(list: List<RechargeAmountBean>?, banner: TopBannerBean?) {
        // The banner is kept only by the fare adapter, and a null banner leaves any earlier one in
        // place, so hasMemberBanner keeps reflecting the last non-null banner.
        if (banner != null && mIsFare) {
            topBanner = banner
        }
        amounts.clear()
        if (list != null) {
            amounts.addAll(list)
        }
        // Restores the selection from the first bean that is flagged selected and has status 4.
        // For example, if beans 0 and 2 are flagged but only bean 2 has status 4, selectedPosition
        // becomes 2 and bean 0 keeps its flag. If no bean matches, the result is -1.
        selectedPosition = amounts.firstOrNull {
            it.selected && it.status == 4 }?.let {
            amounts.indexOf(it)
        } ?: -1
        notifyDataSetChanged()

        // The listener is told the current selection after every reload, with null when nothing
        // qualifies, so dependent UI can reset itself.
        if (selectedPosition < 0 || amounts.size <= selectedPosition) {
            amountListener?.onAmountChange(null)
        } else {
            amountListener?.onAmountChange(amounts[selectedPosition])
        }

    }

    /**
     * Unflags the selected bean, resets the index, reports null and redraws every row, because the
     * old row's position is not tracked separately.
     */
    fun clearSelection() {
        if (selectedPosition >= 0 && amounts.size >= selectedPosition) {
            amounts[selectedPosition].selected = false
        }
        selectedPosition = -1
        amountListener?.onAmountChange(null)
        notifyDataSetChanged()
    }

    /**
     * 设置item点击监听
     */
    fun setItemClickListener(listener: ItemClickListener) {
        this.itemClickListener = listener
    }

    /**
     * 设置金额改变监听
     */
    fun setAmountListener(listener: OnAmountChangeListener) {
        this.amountListener = listener
    }

    /**
     * Three fixed columns with a 20dp top margin, 12dp side margins and 10dp gaps both ways.
     * Auto-expand is off, so a short last row is not stretched to fill the width.
     */
    override fun onCreateLayoutHelper(): LayoutHelper {
        //使用固定列{@link GridLayoutHelper}
        val helper = GridLayoutHelper(3)
        helper.setMarginTop(DensityUtils.dp2px(mContext, 20f))
        helper.setMarginLeft(DensityUtils.dp2px(mContext, 12f))
        helper.setMarginRight(DensityUtils.dp2px(mContext, 12f))
        helper.setVGap(DensityUtils.dp2px(mContext, 10f))
        helper.setHGap(DensityUtils.dp2px(mContext, 10f))
        helper.setAutoExpand(false)

        return helper
    }

    override fun getItemCount() = amounts.size

    /**
     * Every row in one adapter has the same type, so a single adapter never mixes the two layouts.
     */
    override fun getItemViewType(position: Int) = if (mIsFare) 1 else 2

    /**
     * The fare layout gets a FairViewHolder, which adds the member-price text and the background
     * container to the two price views.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (TYPE_FARE == viewType) {
            val view = LayoutInflater.from(mContext)
                    .inflate(R.layout.stages_item_recharge_mobile_fair_select, parent, false)
            holder = FairViewHolder(view)
        } else {
            val view = LayoutInflater.from(mContext)
                    .inflate(R.layout.stages_item_recharge_mobile_select, parent, false)
            holder = AmountViewHolder(view)
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val newItem = amounts[position]
        if (TYPE_AMOUNT == getItemViewType(position)) {
            if (position < 0 || amounts.size < position) return
            val vh = holder as AmountViewHolder

            vh.priceView.text = newItem.faceValue
            // The sale-price line appears only for a positive salesPrice, formatted by
            // PriceFormatter into a string resource. Otherwise it is hidden, so a recycled row
            // does not show a stale price.
            if (newItem.salesPrice > 0) {
                vh.realPriceView.visibility = View.VISIBLE
                vh.realPriceView.text = mContext.getString(R.string.stages_recharge_sale_price,
                        PriceFormatter.formatPrice(newItem.salesPrice))
            } else {
                vh.realPriceView.visibility = View.GONE
            }

            // A row is enabled only when its status is 4, and its selected state mirrors the
            // bean's flag.
            vh.priceView.isEnabled = newItem.status == 4
            vh.realPriceView.isEnabled = newItem.status == 4

            holder.itemView?.isSelected = newItem.selected

            holder.itemView?.isEnabled = newItem.status == 4
        } else {
            val vh = holder as FairViewHolder

            vh.priceView.text = newItem.faceValue

            if (newItem.salesPrice > 0) {
                vh.realPriceView.visibility = View.VISIBLE
                vh.realPriceView.text = mContext.getString(R.string.stages_recharge_fair_sale_price,
                        PriceFormatter.formatPrice(newItem.salesPrice))
            } else {
                vh.realPriceView.visibility = View.GONE
            }

            //会员价
            if (newItem.salesPrice > 0
                    && !TextUtils.isEmpty(newItem.cashBackDesc)
                    && !TextUtils.isEmpty(newItem.cashBackAmount)) {
                // The member background and text are used only when there is a positive sale price
                // and both cash-back fields are non-empty. The text is cashBackDesc followed by
                // the formatted cashBackAmount, and other rows get the normal background back.
                vh.fairLayout.setBackgroundResource(R.drawable.stages_bg_select_member_fair)

                vh.memberPriceView.text = newItem.cashBackDesc + PriceFormatter.formatAmount(newItem.cashBackAmount)
                vh.memberPriceView.visibility = View.VISIBLE
            } else {
                vh.fairLayout.setBackgroundResource(R.drawable.stages_bg_recharge_mobile_select)
                vh.memberPriceView.visibility = View.GONE
            }

            //按钮状态
            vh.priceView.isEnabled = newItem.status == 4
            vh.realPriceView.isEnabled = newItem.status == 4
            vh.memberPriceView.isEnabled = newItem.status == 4

            vh.itemView?.isSelected = newItem.selected

            vh.itemView?.isEnabled = newItem.status == 4
        }

        // The listener captures newItem and position at bind time and relies on the notify calls
        // to rebind. Clicks on items whose salesPrice is not positive do nothing, and both
        // branches run the same steps.
        holder.itemView?.setOnClickListener {
            if (mIsFare) {
                if (newItem.salesPrice > 0) {
                    itemClickListener?.onItemClickListener(holder.itemView, position)
                    // 取消当前（点击时）已选中的item
                    amounts.getOrNull(selectedPosition)?.selected = false
                    // The old row is redrawn only when its index is within range. For example,
                    // with row 1 selected, a click on row 3 unflags bean 1 and redraws row 1. It
                    // then sets selectedPosition to 3, flags bean 3, redraws row 3 and reports
                    // bean 3.
                    if (itemCount - 1 >= selectedPosition && selectedPosition >= 0) {
                        notifyItemChanged(selectedPosition)
                    }
                    selectedPosition = position
                    newItem.selected = true
                    notifyItemChanged(position)
                    // hasMemberPrice is written onto the bean only at click time, from whatever
                    // banner is stored at that moment.
                    newItem.hasMemberPrice = hasMemberBanner()
                    amountListener?.onAmountChange(newItem)
                }
            } else {
                if (newItem.salesPrice > 0) {
                    itemClickListener?.onItemClickListener(holder.itemView, position)
                    // 取消当前（点击时）已选中的item
                    amounts.getOrNull(selectedPosition)?.selected = false
                    if (itemCount - 1 >= selectedPosition && selectedPosition >= 0) {
                        notifyItemChanged(selectedPosition)
                    }
                    selectedPosition = position
                    newItem.selected = true
                    notifyItemChanged(position)
                    newItem.hasMemberPrice = hasMemberBanner()
                    amountListener?.onAmountChange(newItem)
                }
            }
        }
    }

    /**
     * True only when a banner is stored and both its isBgMem and enable values equal 1.
     */
    private fun hasMemberBanner(): Boolean {
        return topBanner?.isBgMem == 1 && topBanner?.enable == 1
    }

    /**
     * 充值金额回调
     */
    interface OnAmountChangeListener {
        /**
         * 充值金额发生变化
         *
         * @param newAmountBean 充值金额，null表示取消选择
         */
        fun onAmountChange(newAmountBean: RechargeAmountBean?)
    }

    /**
     * The holder is open so FairViewHolder can reuse these two price views. The !! makes
     * construction throw if the inflated layout lacks either id.
     */
    open inner class AmountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val priceView: TextView = itemView.findViewById(R.id.price)!!
        val realPriceView: TextView = itemView.findViewById(R.id.real_price)!!
    }

    inner class FairViewHolder(itemView: View) : AmountViewHolder(itemView) {
        val memberPriceView: TextView = itemView.findViewById(R.id.member_price)!!
        val fairLayout: ConstraintLayout = itemView.findViewById(R.id.cl_fair)!!
    }

}
