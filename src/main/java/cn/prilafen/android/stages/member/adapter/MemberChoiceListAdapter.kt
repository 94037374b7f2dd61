/*
 * Supplies a two-column product grid section for a vlayout DelegateAdapter. replaceProducts stores
 * the list together with a flowId. Then onCreateViewHolder inflates a card, and bindProduct fills
 * the image, texts, a struck-through former price and the current price, alternating divider
 * backgrounds by column. A tap builds a FlowBean from the stored flowId and a formatted string
 * resource and hands it to UrlRouter with the product's link. The flowId is shared by every card
 * and is replaced together with the list.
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
import cn.prilafen.android.stages.R
import cn.prilafen.android.stages.bean.FlowBean
import cn.prilafen.android.stages.commonview.imageengine.BFImageView
import cn.prilafen.android.stages.model.member.MemberProductBean
import cn.prilafen.android.stages.view.PriceView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper

/**
 * 会员精选商品列表
 */
class MemberChoiceListAdapter(mContext: Context) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {

    private val context: Context = mContext

    /**
     * Set only by replaceProducts and read at click time, so a tap after a later replace reports
     * the newer flowId.
     */
    private var flowId : String? = null

    private val products = ArrayList<MemberProductBean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createProductHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindProduct(holder as ChoiceListViewHolder, position)
    }

    override fun getItemCount(): Int {
        return products.size
    }

    /**
     * A null list clears the section, and the flowId is stored even when the list is empty.
     */
    fun replaceProducts(list: List<MemberProductBean>?, flowId: String?) {
        this.flowId = flowId
        products.clear()
        products.addAll(list ?: emptyList())
        notifyDataSetChanged()
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        // Two columns; with auto-expand disabled, a final odd item keeps its single-column width
        // rather than stretching across the row.
        val linearLayoutHelper = GridLayoutHelper(2)
        // The 15dp side margins are converted to pixels for the current screen density, insetting
        // the grid on both sides.
        linearLayoutHelper.setMarginLeft(DensityUtils.dpToPx(context, 15f))
        linearLayoutHelper.setMarginRight(DensityUtils.dpToPx(context, 15f))
        linearLayoutHelper.setAutoExpand(false)
        return linearLayoutHelper
    }

    fun createProductHolder(parent: ViewGroup, viewType: Int): ChoiceListViewHolder {
        val inflater = LayoutInflater.from(context)
        val dataView = inflater.inflate(R.layout.stages_view_member_choice_list, parent, false)
        return ChoiceListViewHolder(dataView)
    }

    fun bindProduct(holder: ChoiceListViewHolder, position: Int) {
        val count = products.size
        if (position >= 0 && count >= position) {
            val product = products[position]
            holder.image.setImageURL(product.imgUrl)
            holder.title.text = product.title
            holder.description.text = product.subTitle
            holder.formerPrice.text = context.getString(R.string.stages_common_price, product.salesPriceStr)
            holder.salesPrice.setText(product.vipPriceStr)
            // The strike-through flag is OR-ed onto the existing flags, so other paint flags
            // survive and repeated binds leave it set.
            holder.formerPrice.paintFlags = holder.formerPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            // Even positions sit in the left column and odd ones in the right, for example index 4
            // is left and index 5 right, so each column gets its own divider drawable.
            if (position % 2 == 0) {
                holder.bottomDivider.setBackgroundResource(R.drawable.stages_bg_divider_0_1)
            } else {
                holder.bottomDivider.setBackgroundResource(R.drawable.stages_bg_divider_1_0)
            }

            // Position is captured at bind time; the range check stops a tap from indexing past
            // the end if the list has since been replaced by a shorter one.
            holder.itemView?.setOnClickListener {
                if (position in 0 until products.size) {
                    // The "03" is a format argument to the string resource, and a new FlowBean is
                    // built on every tap.
                    val flowBean = FlowBean(flowId, context.getString(R.string.stages_flow_member_privilege_good_product_id, "03"))
                    UrlRouter.open(context, products[position].linkUrl, flowBean)
                }
            }
        }
    }

    /**
     * Each !! lookup throws during construction if the inflated card lacks that id.
     */
    inner class ChoiceListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image : BFImageView = itemView.findViewById(R.id.product_img)!!
        val title : TextView = itemView.findViewById(R.id.title)!!
        val description : TextView = itemView.findViewById(R.id.description)!!
        val salesPrice : PriceView = itemView.findViewById(R.id.tv_current_price)!!
        val formerPrice : TextView = itemView.findViewById(R.id.tv_former_price)!!
        val bottomDivider : View = itemView.findViewById(R.id.bottom_divider)!!
    }
}
