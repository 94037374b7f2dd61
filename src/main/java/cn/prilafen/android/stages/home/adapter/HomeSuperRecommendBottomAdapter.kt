/*
 * Shows the three lower cells of a recommend card in one three-column vlayout grid, filled from
 * list indexes 1, 2 and 3 of a shared product list. A caller hands over the list through
 * setProductListBean, which stores it and forces a full rebind. getItemCount then reports 3 only
 * when the list holds at least four products, and 0 otherwise, which keeps the index reads in
 * onBindViewHolder in range. Each bound cell gets a click listener that opens a link for GP
 * products or the detail page for other products. Both paths are tagged with a statistics string
 * chosen by the cell's position.
 */
package cn.prilafen.android.stages.home.adapter

import android.content.Context
import android.support.annotation.StringRes
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.prilafen.android.lib.base.common.util.DensityUtils
import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.stages.R
import cn.prilafen.android.stages.commonview.imageengine.BFImageView
import cn.prilafen.android.stages.model.home.HomeProductBean
import cn.prilafen.android.stages.model.home.HomeProductListBean
import cn.prilafen.android.stages.util.CollectionUtils
import cn.prilafen.android.stages.util.StagesRouter
import cn.prilafen.android.stages.util.ViewStyleUtil
import cn.prilafen.android.stages.view.PriceView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper

class HomeSuperRecommendBottomAdapter(private val mContext: Context) : DelegateAdapter.Adapter<HomeSuperRecommendBottomAdapter.BottomViewHolder>() {

    /**
     * Stays null until setProductListBean runs, and while null the adapter reports no items and
     * binds nothing.
     */
    private var productListBean: HomeProductListBean? = null

    fun setProductListBean(productListBean: HomeProductListBean?) {
        this.productListBean = productListBean
        notifyDataSetChanged()
    }

    /**
     * Index 0 belongs to the upper card and indexes 1 to 3 fill this row, so four entries are
     * needed: a list of 3 gives 0 (the row hides instead of showing a partial one), and a list of
     * 6 still gives 3.
     */
    private fun getDisplayCount(): Int {
        val productListBean = productListBean ?: return 0
        return if (CollectionUtils.isEmpty(productListBean.productList) || productListBean.productList.size < 4) {
            0
        } else 3 // 每个都显示1个，故合计为3.
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        // Puts all three cells in one row, with 12dp left and right margins and a 15dp bottom
        // margin, converted to pixels for this context.
        val layoutHelper = GridLayoutHelper(3)
        layoutHelper.setAutoExpand(false)
        layoutHelper.setMargin(DensityUtils.dp2px(mContext, 12f), 0, DensityUtils.dp2px(mContext, 12f), DensityUtils.dp2px(mContext, 15f))
        return layoutHelper
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BottomViewHolder {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.stages_home_super_bottom_layout, parent, false)
        return BottomViewHolder(itemView)
    }

    inner class BottomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! makes a layout lacking any of these ids fail when the holder is built, not later
         * during binding.
         */
        val root = itemView.findViewById<ConstraintLayout>(R.id.cl_root)!!
        val label = itemView.findViewById<TextView>(R.id.tv_p_label)!!
        val image = itemView.findViewById<BFImageView>(R.id.iv_p_img)!!
        val name = itemView.findViewById<TextView>(R.id.tv_p_name)!!
        val price = itemView.findViewById<PriceView>(R.id.pv_p_price)!!
        val normalPrice = itemView.findViewById<TextView>(R.id.tv_p_normal_price)!!
        val divider: View = itemView.findViewById(R.id.v_split)!!
    }

    override fun onBindViewHolder(holder: BottomViewHolder, position: Int) {
        // Position 0 to 2 maps to list index 1 to 3, so position 2 reads productList[3].
        // getDisplayCount guarantees that index exists.
        val productListBean = productListBean ?: return
        // 下方三个数据为第2,3,4位的数据
        val productBean = productListBean.productList[position + 1]

        holder.label.text = productBean.operationalTextStandby
        // Visibility is set on every bind because holders are recycled, so an empty label never
        // keeps an earlier product's text visible.
        holder.label.visibility = if (TextUtils.isEmpty(productBean.operationalTextStandby)) View.GONE else View.VISIBLE

        // Prefers the transparent PNG when it is non-empty and falls back to the regular product
        // image URL.
        if (TextUtils.isEmpty(productBean.transparentPng)) {
            holder.image.setImageURI(productBean.productImgUrl)
        } else {
            holder.image.setImageURI(productBean.transparentPng)
        }
        holder.name.text = productBean.productAliasName
        // GP products show the GP price against the suggested price. Others show the VIP price
        // against the sales price, and both reference prices are formatted through the shared
        // price string.
        if (productBean.gpProduct) {
            holder.price.setText(productBean.gpPriceStr)
            holder.normalPrice.text = mContext.getString(R.string.stages_common_price, productBean.suggestPriceStr)
        } else {
            holder.price.setText(productBean.vipPriceStr)
            holder.normalPrice.text = mContext.getString(R.string.stages_common_price, productBean.salesPriceStr)
        }

        ViewStyleUtil.applyStrikeThrough(holder.normalPrice)

        // 第三项隐藏分割线
        holder.divider.visibility = if ((position + 1) >= 3) View.GONE else View.VISIBLE

        // The left cell (position 0) and the right cell (position 2) get their own backgrounds and
        // the middle cell gets the plain one. The divider above is hidden only at position 2,
        // since 2 + 1 >= 3.
        when (position) {
            0 -> holder.root.background = mContext.resources.getDrawable(R.drawable.stages_bg_home_super_bottom_left)
            2 -> holder.root.background = mContext.resources.getDrawable(R.drawable.stages_bg_home_super_bottom_right)
            else -> holder.root.background = mContext.resources.getDrawable(R.drawable.stages_bg_home_super_bottom)
        }

        // The listener captures this product and position at bind time, so each rebind replaces it
        // with one for the current data.
        holder.itemView.setOnClickListener(BottomItemClickListener(productBean, position))
    }

    override fun getItemCount(): Int {
        return getDisplayCount()
    }

    /**
     * For GP products, gpLinkUrl is passed through StagesRouter.appendPageParams with the position
     * and a lambda giving the statistics string resource, then opened by UrlRouter. For other
     * products, the detail page opens by productId, with the statistics string formatted with "03"
     * and the home flow name.
     */
    internal inner class BottomItemClickListener(private val productBean: HomeProductBean, private val position: Int) : View.OnClickListener {
        override fun onClick(view: View?) {
            if (productBean.gpProduct) { // GP跳转路由
                UrlRouter.open(mContext, StagesRouter.appendPageParams(mContext, productBean.gpLinkUrl, position) { getStaticsStringRes(position) })
            } else {
                // 跳转商品详情
                StagesRouter.openProductDetail(mContext, productBean.productId, mContext.getString(getStaticsStringRes(position), "03"), mContext.getString(R.string.stages_flow_home_main_name))
            }
        }
    }

    /**
     * Position 0 maps to statistics 47 and position 1 to 48, and any other position (here only 2)
     * falls to 49.
     */
    @StringRes
    private fun getStaticsStringRes(position: Int): Int {
        return when (position) {
            0 -> R.string.stages_statics_home_47
            1 -> R.string.stages_statics_home_48
            else -> R.string.stages_statics_home_49
        }
    }

    companion object
}
