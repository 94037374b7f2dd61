/*
 * Shows member products as a vertical list section in a vlayout DelegateAdapter, placed 10dp below
 * the section before it. Data arrives through updateProducts, which replaces the whole list and
 * rebinds every row. onCreateViewHolder and onBindViewHolder pass the work to inflateHolder and
 * bindItem. Each row shows an image, a title, a struck-through original price and the current
 * price, and tapping a row opens the product's link.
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
import com.alibaba.android.vlayout.layout.LinearLayoutHelper

class MemberNormalListAdapter(private val mContext: Context) : DelegateAdapter.Adapter<MemberNormalListAdapter.ProductViewHolder>() {
    /**
     * Owned by the adapter and replaced only by updateProducts.
     */
    private val products = arrayListOf<MemberProductBean>()
    override fun onCreateLayoutHelper(): LayoutHelper {
        val layoutHelper: LinearLayoutHelper = LinearLayoutHelper()
        // dipToPx converts 10dp into pixels for the current screen density, so the gap scales with
        // the display.
        layoutHelper.setMarginTop(DensityUtils.dipToPx(mContext,10f))
        return layoutHelper
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        return inflateHolder(parent, viewType)
    }

    fun updateProducts(data: List<MemberProductBean>?) {
        products.clear()
        // A null list is treated as empty, so passing null clears the section.
        products.addAll(data ?: emptyList())
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun getItemCount(): Int {
        return products.size
    }

    fun inflateHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.user_stages_item_member_normal_list_product,
                parent, false)
        return ProductViewHolder(view)
    }

    fun bindItem(holder: ProductViewHolder, position: Int) {
        if (position >= 0 && products.size >= position) {
            val product = products[position]
            holder.image?.setImageURL(products[position].imgUrl, true)
            holder.title?.text = products[position].title
            holder.formerPrice?.text = mContext.getString(R.string.user_stages_price_with_currency, product.currencySign, ActivityNavigator.formatPrice(product.originPrice))
            holder.currentPrice?.text = mContext.getString(R.string.user_stages_formatter_two_spaced, product.currencySign, ActivityNavigator.formatPrice(product.price))
            // Only the last row hides its divider. With three products, positions 0 and 1 show it
            // and position 2 hides it. This depends on the list size, so the full rebind in
            // updateProducts keeps it correct when the list grows or shrinks.
            holder.divider?.visibility = if (position == products.size - 1) View.GONE else View.VISIBLE
            // The strike-through flag is ORed in, so other paint flags survive and a recycled
            // holder is not changed twice.
            holder.formerPrice?.paintFlags = holder.formerPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            holder.itemView?.setOnClickListener {
                if (position >= 0 && position < products.size)
                    // The link is read from the list at click time, not from the product captured
                    // above. After updateProducts, a tap opens whatever product now sits at this
                    // position, as long as the index is still in range.
                    UrlRouter.openUrl(mContext, products[position].linkUrl)
            }
        }
    }

    inner class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each lookup uses !!, so the item layout must contain all five ids or creating the holder
         * throws.
         */
        val image = itemView.findViewById<BFImageView>(R.id.product_img)!!
        val title = itemView.findViewById<TextView>(R.id.title)!!
        val currentPrice = itemView.findViewById<TextView>(R.id.tv_current_price)!!
        val formerPrice = itemView.findViewById<TextView>(R.id.tv_former_price)!!
        val divider = itemView.findViewById<View>(R.id.divider)!!
    }
}
