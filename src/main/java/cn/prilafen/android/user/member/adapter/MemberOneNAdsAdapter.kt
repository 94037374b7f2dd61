/*
 * Shows member products in a vlayout one-plus-N section. The first product fills a left column a
 * third wide, and the remaining products share the other two thirds. getItemViewType marks
 * position 0 as the left type and every other position as the right type. inflateHolder inflates a
 * different layout for each type, while bindItem fills both through the same ProductViewHolder
 * fields. updateProducts replaces the list and rebinds everything, and tapping a cell opens the
 * product's link.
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
import com.alibaba.android.vlayout.layout.OnePlusNLayoutHelper

class MemberOneNAdsAdapter(private val mContext: Context) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These view type codes are returned by getItemViewType and compared in inflateHolder; they
     * only need to differ from each other.
     */
    companion object {
        private var viewTypeLeft = 1
        private var viewTypeRight = 2
    }

    private val products = arrayListOf<MemberProductBean>()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as ProductViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return inflateHolder(parent, viewType)
    }

    fun updateProducts(products: List<MemberProductBean>?) {
        this.products.clear()
        // A null list is treated as empty, so passing null clears the section.
        this.products.addAll(products ?: emptyList())
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // Only the first product gets the left type. For example, four products get the types 1,
        // 2, 2, 2.
        return if (position == 0) viewTypeLeft else viewTypeRight
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        val layoutHelper = OnePlusNLayoutHelper()
        // The weights are percentages that add up to 100: 33.3 for the single left cell and 66.7
        // for the area that holds the other cells.
        layoutHelper.setColWeights(floatArrayOf(33.3F, 66.7F))
        return layoutHelper
    }

    fun inflateHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        var view: View?
        if (viewType == viewTypeLeft) {
            view = LayoutInflater.from(mContext).inflate(R.layout.user_stages_view_member_one_n_left, parent, false)
            return ProductViewHolder(view)
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.user_stages_view_member_one_n_right, parent, false)
            return ProductViewHolder(view)
        }
    }

    fun bindItem(holder: ProductViewHolder, position: Int) {
        if (position >= 0 && products.size >= position) {
            val product = products[position]

            holder.image?.setImageURL(product.imgUrl)
            // When tips is non-empty it is shown in place of the title, for both the left and the
            // right cells.
            if (!TextUtils.isEmpty(product.tips)) {
                holder?.title?.text = product.tips
            } else {
                holder?.title?.text = product.title
            }
            holder?.formerPrice?.text = mContext.getString(R.string.user_stages_price_with_currency, product.currencySign, ActivityNavigator.formatPrice(product.originPrice))
            holder?.currentPrice?.text = mContext.getString(R.string.user_stages_formatter_two_spaced, product.currencySign, ActivityNavigator.formatPrice(product.price))
            // The strike-through flag is ORed in, so the view's other paint flags are kept.
            holder?.formerPrice?.paintFlags = holder.formerPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            holder.itemView?.setOnClickListener {
                // The index is checked again at click time against the current list size, but the
                // link comes from the product captured when this cell was bound.
                if (position >= 0 && position < products.size)
                    UrlRouter.openUrl(mContext, product.linkUrl)
            }
        }
    }

    override fun getItemCount() = products.size

    /**
     * Both the left and the right layouts must contain all four ids, because each lookup uses !!
     * and throws if an id is missing.
     */
    inner class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image = itemView.findViewById<BFImageView>(R.id.product_img)!!
        val title = itemView.findViewById<TextView>(R.id.title)!!
        val currentPrice = itemView.findViewById<TextView>(R.id.tv_current_price)!!
        val formerPrice = itemView.findViewById<TextView>(R.id.tv_former_price)!!
    }
}
