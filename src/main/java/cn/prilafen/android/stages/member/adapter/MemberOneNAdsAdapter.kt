/*
 * Lays out member products as a one-plus-N ad block with vlayout's OnePlusNLayoutHelper. The first
 * product fills the left column and the rest share the right column. getItemViewType marks
 * position 0 as TYPE_LEFT, and createOneNHolder inflates the left or right layout to match. Both
 * layouts feed the same OneNViewHolder. Binding fills the image, a title that prefers tips, a
 * struck-through sales price and the VIP price. A tap routes to the product link with a FlowBean
 * that carries sourceId.
 */
package cn.prilafen.android.stages.member.adapter

import android.content.Context
import android.graphics.Paint
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.stages.StagesResources
import cn.prilafen.android.stages.bean.FlowBean
import cn.prilafen.android.stages.commonview.imageengine.BFImageView
import cn.prilafen.android.stages.model.member.MemberProductBean
import cn.prilafen.android.stages.view.PriceView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.OnePlusNLayoutHelper

class MemberOneNAdsAdapter(private val context: Context) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {
    private val items = ArrayList<MemberProductBean>()
    private var sourceId: String? = null


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindOneNHolder(holder as OneNViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createOneNHolder(parent, viewType)
    }

    /**
     * Replaces the items and the source id in one step. A null list clears the block to zero
     * items.
     */
    fun updateData(list: List<MemberProductBean>?, sourceId: String?) {
        this.sourceId = sourceId
        this.items.clear()
        this.items.addAll(list ?: listOf())
        notifyDataSetChanged()
    }

    /**
     * With 3 items the types are LEFT, RIGHT, RIGHT: only the first item uses the left layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> TYPE_LEFT
            else -> TYPE_RIGHT
        }
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        val layoutHelper = OnePlusNLayoutHelper()
        // The weights add up to 100, so the left column takes about a third of the width and the
        // right column about two thirds.
        layoutHelper.setColWeights(floatArrayOf(33.3f, 66.7f))
        return layoutHelper
    }

    fun createOneNHolder(parent: ViewGroup, viewType: Int): OneNViewHolder {
        // Every view type other than TYPE_LEFT gets the right layout. Both layouts must contain
        // the ids that OneNViewHolder looks up.
        val root = when (viewType) {
            TYPE_LEFT -> LayoutInflater.from(context).inflate(StagesResources.Layout.stages_view_member_one_n_left, parent, false)
            else -> LayoutInflater.from(context).inflate(StagesResources.Layout.stages_view_member_one_n_right, parent, false)
        }
        return OneNViewHolder(root)
    }

    fun bindOneNHolder(holder: OneNViewHolder, position: Int) {
        if (position < 0 || items.size < position) {
            return
        }
        val product = items[position]
        holder.image.setImageURL(product.imgUrl)
        // TextUtils.isEmpty is true for null or "", so a product without tips shows its title
        // instead.
        if (!TextUtils.isEmpty(product.tips)) {
            holder.title.text = product.tips
        } else {
            holder.title.text = product.title
        }
        // This uses the stages_common_price format, not the no-space variant used by the normal
        // list adapter.
        holder.formerPrice.text = context.getString(StagesResources.StringRes2.stages_common_price, product.salesPriceStr)
        holder.currentPrice.setText(product.vipPriceStr)
        // Strike through the former price
        holder.formerPrice.paintFlags = holder.formerPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // The listener captures the product object itself, so the route uses that product's link.
        // The position check still compares against the current item count.
        holder.itemView?.setOnClickListener {
            if (position in (0..items.size - 1)) {
                // The FlowBean uses the select-product id string formatted with "03", unlike the
                // category id used by the normal list adapter.
                val bean = FlowBean(sourceId, context.getString(StagesResources.StringRes2.stages_flow_member_privilege_select_product_id, "03"))
                UrlRouter.route(context, product.linkUrl, bean)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class OneNViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        /**
         * Each cast throws if the inflated layout has no view with that id.
         */
        val image: BFImageView = root.findViewById<View>(StagesResources.Id.product_img) as BFImageView
        val title: TextView = root.findViewById<View>(StagesResources.Id.title) as TextView
        val currentPrice: PriceView = root.findViewById<View>(StagesResources.Id.tv_current_price) as PriceView
        val formerPrice: TextView = root.findViewById<View>(StagesResources.Id.tv_former_price) as TextView
    }

    companion object {
        /**
         * These values are only compared with each other in getItemViewType and createOneNHolder.
         * All that matters is that they differ.
         */
        private val TYPE_LEFT = 1
        private val TYPE_RIGHT = 2
    }
}
