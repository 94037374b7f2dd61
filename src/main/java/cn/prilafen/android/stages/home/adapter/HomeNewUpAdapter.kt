/*
 * Shows the first two products of a HomeProductListBean as a two-cell vlayout block, one wide left
 * cell and one narrow right cell. setProductList stores the bean and refreshes. The block exists
 * only when at least five products are present. Position 0 uses the left layout, and binding reads
 * the product at the same index. A tap opens either a link or the product detail page, with a
 * title chosen by position.
 */
package cn.prilafen.android.stages.home.adapter

import android.content.Context
import android.support.annotation.StringRes
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.stages.R
import cn.prilafen.android.stages.commonview.imageengine.BFImageView
import cn.prilafen.android.stages.model.home.HomeProductListBean
import cn.prilafen.android.stages.util.CollectionUtils
import cn.prilafen.android.stages.util.StagesRouter
import cn.prilafen.android.stages.view.PriceView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.OnePlusNLayoutHelper

/**
 * @Description 首页-新品上新-适配器
 */
class HomeNewUpAdapter(private val mContext: Context) : DelegateAdapter.Adapter<HomeNewUpAdapter.ProductViewHolder>() {

    /**
     * Holds the whole bean; while it is null the block has no items.
     */
    private var productList: HomeProductListBean? = null

    companion object {
        private const val TYPE_LEFT = 1 // 左边商品
        private const val TYPE_RIGHT = 2 // 右边商品
    }


    /**
     * Refreshes the whole adapter because the item count can jump between 0 and 2.
     */
    fun setProductList(productList: HomeProductListBean?) {
        this.productList = productList
        notifyDataSetChanged()
    }


    override fun getItemViewType(position: Int): Int {
        // With at most two items, position 1 is always the right cell.
        return if (position == 0) TYPE_LEFT else TYPE_RIGHT
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        val layoutHelper = OnePlusNLayoutHelper()
        // The weights give the first (left) cell about two thirds of the width and the second cell
        // one third.
        layoutHelper.setColWeights(floatArrayOf(66.7f, 33.3f))
        return layoutHelper
    }

    override fun getItemCount(): Int {
        return getDisplayCount()
    }


    /**
     * Example: a null bean or an empty list gives 0, four products give 0, and seven products give
     * 2, so only indexes 0 and 1 are ever bound.
     */
    private fun getDisplayCount(): Int {
        if (productList != null && !CollectionUtils.isEmpty(productList!!.productList)) {
            // 少于五个商品时不显示
            return if (productList!!.productList.size >= 5) 2 else 0
        }
        return 0
    }

    /**
     * 创建列表项视图
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        var holder: ProductViewHolder
        if (viewType == TYPE_LEFT) {
            holder = ProductViewHolder(LayoutInflater.from(mContext).inflate(R.layout.stages_home_new_left, parent, false))
        } else {
            holder = ProductViewHolder(LayoutInflater.from(mContext).inflate(R.layout.stages_home_new_right, parent, false))
        }
        return holder
    }

    /**
     * 绑定列表项视图
     */
    override fun onBindViewHolder(holder: ProductViewHolder, index: Int) {
        if (productList != null) {
            // Here index is at most 1 and the list holds at least five entries, so the lookup
            // stays in range.
            val product = productList!!.productList[index]
            holder.productImage.setImageURI(product.productImgUrl)
            holder.nameView.text = product.productAliasName
            // gpProduct decides both which price string is shown and where a tap leads.
            if (product.gpProduct) {
                holder.priceView.setText(product.gpPriceStr)
            } else {
                holder.priceView.setText(product.vipPriceStr)
            }

            holder.itemView.setOnClickListener {
                if (product.gpProduct) {
                    // The title resource id is passed as a lambda that returns this position's
                    // resource id.
                    UrlRouter.open(mContext, StagesRouter.appendPageParams(mContext, product.gpLinkUrl, index) {  getTitleResId(index)})
                } else {
                    StagesRouter.openProductDetail(mContext, product.productId,
                            mContext.getString(getTitleResId(index), "03"),mContext.getString(R.string.stages_flow_home_main_name))
                }
            }
        }
    }

    @StringRes
    private fun  getTitleResId(index: Int) : Int {
        // Both tap branches use this mapping, so the left and right cells report different titles.
        return  if (index == 0) R.string.stages_statics_home_53 else R.string.stages_statics_home_54
    }

    inner class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val productImage: BFImageView
        internal val nameView: TextView
        internal val priceView: PriceView

        init {
            // Both the left and right layouts must contain these three ids, or the non-null
            // assertion throws when the holder is created.
            productImage = itemView.findViewById<BFImageView>(R.id.iv_p_img)!!
            nameView = itemView.findViewById<TextView>(R.id.tv_p_name)!!
            priceView = itemView.findViewById<PriceView>(R.id.pv_p_price)!!
        }
    }

}
