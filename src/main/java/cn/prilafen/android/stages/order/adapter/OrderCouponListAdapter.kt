/*
 * Shows an order's coupons and lets the user toggle which ones apply, storing the choice in each
 * bean's selected flag. setCoupons marks preselected coupons and then builds mutexTicketIds from
 * every selected coupon. When a row is bound, an unselected coupon whose ticketId is in that set
 * is drawn as blocked, and tapping it only shows a hint. A tap on an allowed row flips selected,
 * rebuilds the set and redraws all rows, so getSelectedCoupons reflects it at once.
 */
package cn.prilafen.android.stages.order.adapter

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.prilafen.android.lib.base.analytics.StatHelper
import cn.prilafen.android.lib.base.common.util.DensityUtils
import cn.prilafen.android.lib.base.toast.ToastUtils
import cn.prilafen.android.stages.R
import cn.prilafen.android.stages.bean.coupon.CouponListItemBean
import cn.prilafen.android.stages.util.PriceFormatter
import cn.prilafen.android.stages.util.SpanBuilder

class OrderCouponListAdapter(private val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val couponItems = arrayListOf<CouponListItemBean>()
    /**
     * Collects the mutexTicketIds of all currently selected coupons and may hold duplicates; any
     * unselected coupon whose ticketId appears here is treated as blocked.
     */
    private val mutexTicketIds = arrayListOf<String>()
    private var canSelect = false//true表示可选择
    private var isExclusiveMode = false

    /**
     * Only sets selected = true for matches, so coupons absent from selectCouponId keep their
     * existing flag. A null coupons list empties the adapter. The mutex set is rebuilt after the
     * flags are written so the first bind already sees conflicts.
     */
    fun setCoupons(coupons: List<CouponListItemBean>?, selectCouponId: List<CouponListItemBean>?, canSelect: Boolean, isExclusiveMode: Boolean) {
        this.canSelect = canSelect
        this.isExclusiveMode = isExclusiveMode
        this.mutexTicketIds.clear()
        couponItems.clear()
        coupons?.filter { containsTicket(it.ticketId, selectCouponId) }?.forEach { it.selected = true }
        couponItems.addAll(coupons ?: emptyList())
        updateMutexTicketIds()
        notifyDataSetChanged()
    }

    fun getSelectedCoupons(): ArrayList<CouponListItemBean> {
        // Returns a new list on each call, in display order, so changing it does not change the
        // adapter's list.
        return arrayListOf<CouponListItemBean>().apply { couponItems.filter { it.selected }.forEach { add(it) } }
    }

    private fun containsTicket(ticketId: String, selectCouponId: List<CouponListItemBean>?): Boolean {
        return selectCouponId?.any { it.ticketId == ticketId } ?: false
    }

    override fun getItemCount(): Int {
        return couponItems.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return inflateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindViewHolder(holder as CouponViewHolder, position)
    }

    fun inflateViewHolder(parent: ViewGroup, viewType: Int): CouponViewHolder {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.stages_item_order_coupon, parent, false)
        return CouponViewHolder(itemView)
    }

    fun bindViewHolder(holder: CouponViewHolder, position: Int) {
        val count = couponItems.size
        if (position < 0 || count <= position) {
            return
        }

        val coupon = couponItems[position]
        holder.titleView.text = coupon.rpName
        // Prefers the provided type label and falls back to a name derived from the numeric
        // ticketType.
        if (!TextUtils.isEmpty(coupon.ticketTypeValue)) {
            holder.ticketTypeView.text = coupon.ticketTypeValue
        } else {
            holder.ticketTypeView.text = PriceFormatter.getTicketTypeName(mContext, coupon.ticketType)
        }
        bindPriceSpan(holder.discountView, coupon.ticketType, coupon.discountValue)
        holder.dateView.text = coupon.availableTime

        holder.checkView.isSelected = coupon.selected

        //互斥券处理逻辑
        val invalid = mutexTicketIds.contains(coupon.ticketId) && !coupon.selected
        if (invalid || canSelect) {
        }
        // A row is active only when canSelect is true and (!invalid || selected) holds. Because
        // invalid already requires !selected, that is just !invalid: with canSelect true, an
        // unselected coupon whose id is blocked disables all four views.
        holder.couponView.isEnabled = (!invalid || coupon.selected) && canSelect
        holder.checkView.isEnabled = (!invalid || coupon.selected) && canSelect
        holder.discountView.isEnabled = (!invalid || coupon.selected) && canSelect
        holder.ticketTypeView.isEnabled = (!invalid || coupon.selected) && canSelect
        holder.normalRegion.background = mContext.resources.getDrawable(if (invalid || !canSelect) R.drawable.stages_bg_invalid_coupon else R.drawable.stages_bg_valid_coupon)
        holder.splitView.background = mContext.resources.getDrawable(if (invalid || !canSelect) R.drawable.stages_ic_gray_split_line else R.drawable.stages_red_split_line)

        val color = if ((!invalid || coupon.selected) && canSelect) mContext.resources.getColor(R.color.stages_black_2) else mContext.resources.getColor(R.color.gray_999999)
        holder.discountView.setTextColor(color)
        holder.ticketTypeView.setTextColor(color)
        holder.titleView.setTextColor(color)

        // The reason region and the check mark never show together: blocked or non-selectable rows
        // show the reason instead.
        holder.reasonRegion.visibility = if (invalid || !canSelect) View.VISIBLE else View.GONE
        holder.checkView.visibility = if (invalid || !canSelect) View.GONE else View.VISIBLE
        // Selectable coupons are reported whenever they are shown
        if ((!invalid || coupon.selected) && canSelect) {
            StatHelper.trackExposure("201070300200050000", mContext.getString(R.string.stages_statics_coupon_select))
        }
        // checkView.isEnabled was set above, so invalidView appears exactly when the row is
        // inactive. Its text is failReason when nothing can be selected, and the mutex label
        // otherwise.
        holder.invalidView.visibility = if (holder.checkView.isEnabled && canSelect) View.GONE else View.VISIBLE
        holder.invalidView.text = if (!canSelect) coupon.failReason else mContext.getString(R.string.stages_coupon_mutex)

        // This value is captured at bind time. Every toggle calls notifyDataSetChanged, so rows
        // are rebound with a fresh value.
        val selectToast = !invalid || coupon.selected
        holder.itemView.setOnClickListener {
            if (!canSelect) {
                return@setOnClickListener
            }
            // The click is tracked even when the tap is refused and only the toast appears.
            StatHelper.trackClick("201070300200050000", mContext.getString(R.string.stages_statics_coupon_select))
            if (selectToast) {
                // Deselecting a coupon drops its mutex ids on the rebuild. For example, selecting
                // A with mutexTicketIds [B] blocks B until A is deselected.
                coupon.selected = !coupon.selected
                updateMutexTicketIds()
                notifyDataSetChanged()
            } else {
                ToastUtils.showToast(mContext, R.string.stages_coupon_mutex_hint)
            }
        }
    }

    private fun updateMutexTicketIds() {
        mutexTicketIds.clear()
        couponItems.filter { it.selected }?.forEach { mutexTicketIds.addAll(it.mutexTicketIds) }
    }

    /**
     * ticketCategory 3 goes through formatDiscount after multiplying by 10, so "0.85" gives 8.5,
     * and faceValue must parse as a float. Other categories show the currency unit at size 16
     * before faceValue at size 40.
     */
    private fun bindPriceSpan(view: TextView, ticketCategory: Int, faceValue: String) {
        val builder = SpannableStringBuilder()
        if (ticketCategory == 3) {
            val span = SpanBuilder.from(PriceFormatter.formatDiscount((faceValue.toFloat() * 10).toDouble())).setFontSize(40).create()
            builder.append(span)
        } else {
            val prefix = SpanBuilder.from(mContext.getString(R.string.stages_unit_rmb)).setFontSize(16).create()
            val span = SpanBuilder.from(faceValue).setFontSize(40).create()
            builder.append(prefix).append(span)
        }
        view.text = builder
        view.typeface = DensityUtils.getDigitTypeface()
    }

    inner class CouponViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each lookup uses !!, so a layout missing any of these ids fails when the holder is
         * created.
         */
        val titleView: TextView = itemView.findViewById(R.id.title)!!
        val dateView: TextView = itemView.findViewById(R.id.date_tv)!!
        val discountView: TextView = itemView.findViewById(R.id.discount_value)!!
        val ticketTypeView: TextView = itemView.findViewById(R.id.ticket_type)!!
        val checkView: ImageView = itemView.findViewById(R.id.coupon_check)!!
        val invalidView: TextView = itemView.findViewById(R.id.tv_invalid)!!
        val couponView: View = itemView.findViewById(R.id.iv_coupon)!!
        val normalRegion: ConstraintLayout = itemView.findViewById(R.id.cl_normal_region)!!
        val reasonRegion: RelativeLayout = itemView.findViewById(R.id.rl_reason_region)!!
        val splitView: ImageView = itemView.findViewById(R.id.iv_split)!!
    }
}
