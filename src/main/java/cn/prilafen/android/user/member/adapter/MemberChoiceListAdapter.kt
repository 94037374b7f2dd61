/*
 * Lays out member products as a two-column grid section with 15 dp side margins, one card per
 * MemberProductBean. setProducts replaces the list, treating null as empty, and refreshes the
 * section. Each bind fills the card's image, title, subtitle and two prices, strikes through the
 * original price, and chooses a divider background by column. It also wires a click that opens the
 * product link through UrlRouter.
 */
package cn.prilafen.android.user.member.adapter

import android.content.Context
import android.graphics.Paint
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.prilafen.android.lib.base.common.util.DensityUtils
import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.user.R
import cn.prilafen.android.user.imageengine.BFImageView
import cn.prilafen.android.user.model.member.MemberProductBean
import cn.prilafen.android.user.util.ActivityNavigator
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper

class MemberChoiceListAdapter(private val mContext: Context) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Cleared and refilled by each setProducts call. It is the only source for the item count, the
     * bound data and the click targets.
     */
    private val products = ArrayList<MemberProductBean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createListHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindListHolder(holder as ListHolder, position)
    }

    override fun getItemCount(): Int {
        return products.size
    }

    fun setProducts(list: List<MemberProductBean>?) {
        products.clear()
        products.addAll(list ?: emptyList<MemberProductBean>())
        notifyDataSetChanged()
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        // Two spans, with each card taking one span.
        val helper = GridLayoutHelper(2)
        helper.setMarginLeft(DensityUtils.dp2px(mContext, 15f))
        helper.setMarginRight(DensityUtils.dp2px(mContext, 15f))
        // With auto expand off, a lone card in a final half-filled row keeps one column's width
        // instead of stretching across the row.
        helper.setAutoExpand(false)
        return helper
    }

    fun createListHolder(parent: ViewGroup, viewType: Int): ListHolder {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.user_stages_view_member_choice_list, parent, false)
        val holder = ListHolder(itemView)
        return holder
    }

    fun bindListHolder(holder: ListHolder, position: Int) {
        val itemCount = this.itemCount
        if (position < 0 || itemCount < position) {
            return
        }
        val bean = products[position]
        holder.imageView.setImageURL(bean.imgUrl)
        holder.titleView.text = bean.title
        holder.subTitleView.text = bean.subTitle
        // Both prices use the bean's currency sign and ActivityNavigator.formatPrice, but they go
        // through different string resources. The former price uses the plain currency format, and
        // the current price uses the two-spaced formatter.
        holder.formerPriceView.text =
                mContext.getString(R.string.user_stages_price_with_currency, bean.currencySign, ActivityNavigator.formatPrice(bean.originPrice))
        holder.currentPriceView.text =
                mContext.getString(R.string.user_stages_formatter_two_spaced, bean.currencySign, ActivityNavigator.formatPrice(bean.price))
        // The strike-through flag is OR-ed into the existing paint flags, so any other flags the
        // layout set are kept.
        holder.formerPriceView.paintFlags = holder.formerPriceView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        // In a two-span grid, even positions fall in the left column and odd positions in the
        // right. For example, position 3 is in the right column and gets the 1_0 divider.
        if (position % 2 == 0) {
            holder.bottomDivider.setBackgroundResource(R.drawable.user_stages_bg_divider_0_1)
        } else {
            holder.bottomDivider.setBackgroundResource(R.drawable.user_stages_bg_divider_1_0)
        }
        holder.itemView.setOnClickListener { v ->
            if (position in 0..(products.size - 1))
                UrlRouter.open(mContext,
                        products[position].linkUrl
                )
        }
    }

    inner class ListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: BFImageView
        val titleView: TextView
        val subTitleView: TextView
        val currentPriceView: TextView
        val formerPriceView: TextView
        val bottomDivider: View

        init {
            // All six lookups are forced with `!!`, so the layout must contain every one of these
            // ids or the holder fails as soon as it is created.
            imageView = itemView.findViewById<BFImageView>(R.id.product_img)!!
            titleView = itemView.findViewById<TextView>(R.id.title)!!
            subTitleView = itemView.findViewById<TextView>(R.id.description)!!
            currentPriceView = itemView.findViewById<TextView>(R.id.tv_current_price)!!
            formerPriceView = itemView.findViewById<TextView>(R.id.tv_former_price)!!
            bottomDivider = itemView.findViewById<View>(R.id.bottom_divider)!!
        }
    }

}
