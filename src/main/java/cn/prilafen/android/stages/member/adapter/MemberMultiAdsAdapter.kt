/*
 * Renders member products three to a row for a vlayout DelegateAdapter section. Data enters
 * through replaceProducts together with a flowId. The RecyclerView creates holders through
 * createAdHolder and binds them in bindAd, which prefers a product's tips over its title and shows
 * a struck-through former price beside the current price. A tap opens the product's link through
 * UrlRouter, with a FlowBean built from the stored flowId.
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
import cn.prilafen.android.stages.R
import cn.prilafen.android.stages.bean.FlowBean
import cn.prilafen.android.stages.commonview.imageengine.BFImageView
import cn.prilafen.android.stages.model.member.MemberProductBean
import cn.prilafen.android.stages.view.PriceView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper

/**
 * 会员 3个一排商品
 */
class MemberMultiAdsAdapter(mContext: Context) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {

    private val context: Context = mContext

    /**
     * Shared by all cells and read when a cell is tapped, so a tap uses the flowId from the latest
     * replaceProducts call.
     */
    private var flowId : String? = null

    private val products = ArrayList<MemberProductBean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createAdHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindAd(holder as MultiAdViewHolder, position)
    }

    override fun getItemCount(): Int {
        return products.size
    }

    /**
     * A null list becomes an empty one, emptying the section, and flowId is still stored.
     */
    fun replaceProducts(list: List<MemberProductBean>?, flowId: String?) {
        this.flowId = flowId
        products.clear()
        products.addAll(list ?: emptyList())
        notifyDataSetChanged()
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        val gridLayoutHelper = GridLayoutHelper(3)
        // The weights act as shares of the row width: 33.3 + 33.3 + 33.4 = 100, so the three
        // columns fill the row and the last one takes the extra tenth.
        val weights = FloatArray(3)
        weights[0] = 33.3f
        weights[1] = 33.3f
        weights[2] = 33.4f
        gridLayoutHelper.setWeights(weights)
        return gridLayoutHelper
    }

    fun createAdHolder(parent: ViewGroup, viewType: Int): MultiAdViewHolder {
        val inflater = LayoutInflater.from(context)
        val dataView = inflater.inflate(R.layout.stages_view_member_multi_ad, parent, false)
        return MultiAdViewHolder(dataView)
    }

    fun bindAd(holder: MultiAdViewHolder, position: Int) {
        val count = products.size
        if (position >= 0 && count >= position) {
            val product = products[position]
            holder.image.setImageURL(product.imgUrl)
            // TextUtils.isEmpty treats both null and empty tips as absent, so the title is shown
            // instead.
            if (!TextUtils.isEmpty(product.tips)) {
                holder.title.text = product.tips
            } else {
                holder.title.text = product.title
            }
            holder.formerPrice.text = context.getString(R.string.stages_common_price, product.salesPriceStr)
            holder.salesPrice.setText(product.vipPriceStr)
            holder.formerPrice.paintFlags = holder.formerPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            // Only the item at index 2, the third cell of the first row, hides its divider; the
            // visibility is set on every bind, so a recycled holder does not keep an old value.
            holder.divider.visibility = if (position == 2) View.GONE else View.VISIBLE

            // The listener opens the product captured at bind time. The range check compares the
            // captured position with the current list size, so a tap is ignored once a shorter
            // list has replaced this one.
            holder.itemView?.setOnClickListener {
                if (position in 0 until products.size) {
                    val bean = FlowBean(flowId, context.getString(R.string.stages_flow_member_privilege_select_product_id, "03"))
                    UrlRouter.open(context, product.linkUrl, bean)
                }
            }
        }
    }

    /**
     * Each lookup uses !!, so construction fails at once if the inflated layout lacks any of these
     * ids.
     */
    inner class MultiAdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image : BFImageView = itemView.findViewById(R.id.product_img)!!
        val title : TextView = itemView.findViewById(R.id.title)!!
        val salesPrice : PriceView = itemView.findViewById(R.id.tv_current_price)!!
        val formerPrice : TextView = itemView.findViewById(R.id.tv_former_price)!!
        val divider : View = itemView.findViewById(R.id.divider)!!
    }
}
