/*
 * Shows member products as a three-column grid section inside a vlayout DelegateAdapter. Each cell
 * shows an image, a title, a struck-through original price and the current price. A caller
 * supplies data through updateProducts, which replaces the whole list and triggers a full rebind.
 * RecyclerView then calls onCreateViewHolder and onBindViewHolder, which pass the work to
 * inflateHolder and bindItem. Tapping a cell opens that product's link through UrlRouter.
 */
package cn.prilafen.android.user.member.adapter

import android.content.Context
import android.graphics.Paint
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.user.R
import cn.prilafen.android.user.imageengine.BFImageView
import cn.prilafen.android.user.model.member.MemberProductBean
import cn.prilafen.android.user.util.ActivityNavigator

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper

class MemberMultiAdsAdapter(private val mContext: Context) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Owned by the adapter and changed only by updateProducts; getItemCount, bindItem and the
     * click handlers read it.
     */
    private val products = arrayListOf<MemberProductBean>()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because inflateHolder is the only place holders are created, and it
        // always returns a ProductViewHolder.
        bindItem(holder as ProductViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return inflateHolder(parent, viewType)
    }

    fun updateProducts(products: List<MemberProductBean>?) {
        this.products.clear()
        // A null list is treated as empty, so passing null clears the grid.
        this.products.addAll(products ?: emptyList())
        notifyDataSetChanged()
    }

    override fun getItemCount() = products.size

    override fun onCreateLayoutHelper(): LayoutHelper {
        val layoutHelper = GridLayoutHelper(3)
        // The weights are percentages of the row width that add up to 100, and the last column
        // takes 33.4 so the three columns fill the row exactly.
        layoutHelper.setWeights(floatArrayOf(33.3F, 33.3F, 33.4F))
        return layoutHelper
    }

    fun inflateHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        var view = LayoutInflater.from(mContext).inflate(R.layout.user_stages_view_member_multi_ad, parent, false)
        return ProductViewHolder(view)
    }

    fun bindItem(holder: ProductViewHolder, position: Int) {
        if (position >= 0 && products.size >= position) {
            val product = products[position]

            holder.image?.setImageURL(product.imgUrl)
            // When tips is non-empty it is shown in place of the title.
            if (!TextUtils.isEmpty(product.tips)) {
                holder.title?.text = product.tips
            } else {
                holder.title?.text = product.title
            }
            holder.formerPrice?.text = mContext.getString(R.string.user_stages_price_with_currency, product.currencySign, ActivityNavigator.formatPrice(product.originPrice))
            holder.currentPrice?.text = mContext.getString(R.string.user_stages_formatter_two_spaced, product.currencySign, ActivityNavigator.formatPrice(product.price))
            // The strike-through flag is ORed in, so the view's other paint flags are kept and
            // reapplying it to a recycled holder changes nothing.
            holder.formerPrice?.paintFlags = holder.formerPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            // Only position 2, the third cell, hides its divider; in a three-column grid that is
            // the right end of the first row, and cells in later rows keep theirs.
            holder.divider.visibility = if (position == 2) View.GONE else View.VISIBLE

            holder.itemView?.setOnClickListener {
                // The index is checked again at click time against the current list size, but the
                // product opened is the one captured when this cell was bound.
                if (position >= 0 && position < products.size)
                    UrlRouter.openUrl(mContext, product.linkUrl)
            }
        }
    }

    inner class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each lookup uses !!, so the layout must contain all five ids or creating the holder
         * throws.
         */
        val image = itemView.findViewById<BFImageView>(R.id.product_img)!!
        val title = itemView.findViewById<TextView>(R.id.title)!!
        val currentPrice = itemView.findViewById<TextView>(R.id.tv_current_price)!!
        val formerPrice = itemView.findViewById<TextView>(R.id.tv_former_price)!!
        val divider: View = itemView.findViewById<View>(R.id.divider)!!
    }
}
