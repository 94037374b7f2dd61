/*
 * Shows the single upper cell of the same card: the card title, an optional subtitle and the
 * product at list index 0. setProductListBean stores the list and forces a full rebind. The item
 * count uses the same four-product threshold as the lower adapter, so with the same list the top
 * cell and the three lower cells appear or vanish together. A click opens the GP link or the
 * product detail page, always tagged with the statistics 46 string.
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
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

class HomeSuperRecommendUpAdapter(private val mContext: Context) : DelegateAdapter.Adapter<HomeSuperRecommendUpAdapter.UpViewHolder>() {

    /**
     * Stays null until setProductListBean runs, and while null the adapter reports zero items and
     * binds nothing.
     */
    private var productListBean: HomeProductListBean? = null

    fun setProductListBean(productListBean: HomeProductListBean?) {
        this.productListBean = productListBean
        notifyDataSetChanged()
    }

    /**
     * Returns 1 only when there are at least four products, matching the lower row's threshold
     * even though this cell reads only index 0. For example, 3 products give 0 and 10 give 1.
     */
    private fun getDisplayCount(): Int {
        val productListBean = productListBean ?: return 0
        return if (CollectionUtils.isEmpty(productListBean.productList) || productListBean.productList.size < 4) {
            0
        } else 1 // 显示前端中的第一个，故合计为1.
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        // Holds one item with 12dp left and right margins and no top or bottom margin, so the cell
        // lines up with the grid below.
        val layoutHelper = SingleLayoutHelper()
        layoutHelper.setMargin(DensityUtils.dp2px(mContext, 12f), DensityUtils.dp2px(mContext, 0f), DensityUtils.dp2px(mContext, 12f), DensityUtils.dp2px(mContext, 0f))
        return layoutHelper
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UpViewHolder {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.stages_home_super_up_layout, parent, false)
        return UpViewHolder(itemView)
    }

    inner class UpViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val root = itemView.findViewById<ConstraintLayout>(R.id.cl_root)!!
        val title = itemView.findViewById<TextView>(R.id.tv_card_title)!!
        val subTitle = itemView.findViewById<TextView>(R.id.tv_card_sub_title)!!
        val image = itemView.findViewById<BFImageView>(R.id.iv_p_img)!!
        val name = itemView.findViewById<TextView>(R.id.tv_p_name)!!
        val aliasName = itemView.findViewById<TextView>(R.id.tv_p_alias_name)!!
        val price = itemView.findViewById<PriceView>(R.id.pv_p_price)!!
        val normalPrice = itemView.findViewById<TextView>(R.id.tv_p_normal_price)!!
    }

    override fun onBindViewHolder(holder: UpViewHolder, position: Int) {
        // With one item, position is always 0, and the count check guarantees that index 0 exists.
        val productListBean = productListBean ?: return
        // 界面唯一上方数据为前端第0位的数据
        val productBean = productListBean.productList[0]

        holder.title.text = productListBean.name

        // The image's top margin follows the subtitle: 45dp without it and 59dp with it, which
        // moves the image down 14dp when the subtitle line shows. The cast assumes the image's
        // parent supplies margin layout params.
        val marginLayoutParams = holder.image.layoutParams as ViewGroup.MarginLayoutParams
        if (TextUtils.isEmpty(productListBean.subTitle)) {
            marginLayoutParams.topMargin = DensityUtils.dp2px(mContext, 45f)
            holder.subTitle.visibility = View.GONE
        } else {
            marginLayoutParams.topMargin = DensityUtils.dp2px(mContext, 59f)
            holder.subTitle.text = productListBean.subTitle
            holder.subTitle.visibility = View.VISIBLE
        }
        // Prefers the transparent PNG when it is non-empty and otherwise uses the regular product
        // image URL.
        if (TextUtils.isEmpty(productBean.transparentPng)) {
            holder.image.setImageURI(productBean.productImgUrl)
        } else {
            holder.image.setImageURI(productBean.transparentPng)
        }
        holder.name.text = productBean.productAliasName
        // The name view receives productAliasName and the aliasName view receives operationalText.
        holder.aliasName.text = productBean.operationalText
        // GP products show the GP price over the suggested price. Others show the VIP price over
        // the sales price, with the reference price run through applyStrikeThrough.
        if (productBean.gpProduct) {
            holder.price.setText(productBean.gpPriceStr)
            holder.normalPrice.text = mContext.getString(R.string.stages_common_price, productBean.suggestPriceStr)
        } else {
            holder.price.setText(productBean.vipPriceStr)
            holder.normalPrice.text = mContext.getString(R.string.stages_common_price, productBean.salesPriceStr)
        }
        ViewStyleUtil.applyStrikeThrough(holder.normalPrice)
        holder.itemView.setOnClickListener(UpItemClickListener(productBean, position))
    }

    override fun getItemCount(): Int {
        return getDisplayCount()
    }

    /**
     * GP products open gpLinkUrl after StagesRouter.appendPageParams adds this position and the
     * statistics resource. Other products open the detail page by productId, using the statistics
     * 46 string formatted with "03" and the home flow name.
     */
    internal inner class UpItemClickListener(private val productBean: HomeProductBean, private val position: Int) : View.OnClickListener {
        override fun onClick(view: View?) {
            if (productBean.gpProduct) { // GP跳转路由
                UrlRouter.open(mContext, StagesRouter.appendPageParams(mContext, productBean.gpLinkUrl, position) { getStaticsStringRes(position) })
            } else {
                // 跳转商品详情
                StagesRouter.openProductDetail(mContext, productBean.productId, mContext.getString(R.string.stages_statics_home_46, "03"), mContext.getString(R.string.stages_flow_home_main_name))
            }
        }
    }

    /**
     * Ignores position and always returns the statistics 46 resource.
     */
    @StringRes
    private fun getStaticsStringRes(position: Int): Int {
        return R.string.stages_statics_home_46
    }
}
