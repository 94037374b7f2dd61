/*
 * Lists member products one after another with a LinearLayoutHelper. Each row shows the image, the
 * title, the sales price struck through and the VIP price. updateData replaces the product list
 * and the source id, then refreshes. Each bind sets a click listener that routes to the product's
 * link and passes a FlowBean built from sourceId and a formatted category-id string.
 */
package cn.prilafen.android.stages.member.adapter

import android.content.Context
import android.graphics.Paint
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.prilafen.android.lib.base.common.util.DensityUtils
import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.stages.StagesResources
import cn.prilafen.android.stages.bean.FlowBean
import cn.prilafen.android.stages.commonview.imageengine.BFImageView
import cn.prilafen.android.stages.model.member.MemberProductBean
import cn.prilafen.android.stages.view.PriceView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper

class MemberNormalListAdapter(private val context: Context) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The adapter owns this list. updateData clears it and refills it, so the caller's list is not
     * kept.
     */
    private val products = ArrayList<MemberProductBean>()
    private var sourceId: String? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindProductHolder(holder as ProductViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createProductHolder(parent, viewType)
    }

    /**
     * A null list counts as empty, which gives zero rows. sourceId is stored even when the list is
     * null.
     */
    fun updateData(list: List<MemberProductBean>?, sourceId: String?) {
        this.sourceId = sourceId
        this.products.clear()
        products.addAll(list ?: listOf())
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return products.size
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        val layoutHelper = LinearLayoutHelper()
        // The 10dp value is converted to pixels for the device density. It gives a top margin
        // above the whole block, not above each row.
        layoutHelper.setMarginTop(DensityUtils.dpToPx(context, 10.0f))
        return layoutHelper
    }

    fun createProductHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val root = LayoutInflater.from(context).inflate(StagesResources.Layout.stages_item_member_normal_list_product, parent, false)
        return ProductViewHolder(root)
    }

    fun bindProductHolder(holder: ProductViewHolder, position: Int) {
        if (position < 0 || products.size < position) {
            return
        }
        val product = products[position]
        val image = products[position].imgUrl
        holder.image.setImageURL(image, true)
        holder.title.text = products[position].title
        // The former price comes from salesPriceStr passed through a format resource. The current
        // price uses vipPriceStr directly.
        holder.formerPrice.text = context.getString(StagesResources.StringRes2.stages_common_price_no_space, product.salesPriceStr)
        holder.currentPrice.setText(product.vipPriceStr)
        // Only the last row hides its divider; with 3 products, position 2 gets GONE.
        holder.divider.visibility = if (position == (products.size - 1)) View.GONE else View.VISIBLE
        // Strike through the former price
        holder.formerPrice.paintFlags = holder.formerPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // The listener keeps the position from bind time. When tapped, it checks that position
        // against the list as it is then, because updateData may have replaced the list in
        // between.
        holder.itemView?.setOnClickListener {
            if (position in (0..products.size - 1)) {
                // "03" is passed as the format argument of the category-id string resource.
                val bean = FlowBean(sourceId, context.getString(StagesResources.StringRes2.stages_flow_member_privilege_category_id, "03"))
                UrlRouter.route(context, products[position].linkUrl, bean)
            }
        }
    }

    inner class ProductViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        /**
         * The !! assertions throw if the inflated layout lacks any of these ids.
         */
        val image: BFImageView = root.findViewById(StagesResources.Id.product_img)!!
        val title: TextView = root.findViewById(StagesResources.Id.title)!!
        val currentPrice: PriceView = root.findViewById<View>(StagesResources.Id.tv_current_price) as PriceView
        val formerPrice: TextView = root.findViewById<View>(StagesResources.Id.tv_former_price) as TextView
        val divider: View = root.findViewById(StagesResources.Id.divider)!!
    }
}
