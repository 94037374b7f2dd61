/*
 * Supplies a block of product rows to a vlayout DelegateAdapter, laid out as a single linear
 * column. The layout helper that vlayout requests places the whole block below a top margin. Each
 * row is inflated from the merchant home product item layout.
 */
package cn.prilafen.android.stages.merchant.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.prilafen.android.lib.base.common.util.DensityUtils
import cn.prilafen.android.stages.StagesResources
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper

class MerchantProductAdapter(private val mContext: Context) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateLayoutHelper(): LayoutHelper {
        val layoutHelper = LinearLayoutHelper()
        // The 50dp margin is converted to pixels for the current screen density, since
        // setMarginTop takes a pixel value.
        layoutHelper.setMarginTop(DensityUtils.dp2px(mContext, 50f))
        return layoutHelper
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = createHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createHolder builds every holder this adapter hands out.
        bindHolder(holder as ProductViewHolder, position)
    }

    override fun getItemCount(): Int = 10

    fun createHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val view = LayoutInflater.from(mContext).inflate(StagesResources.Layout.stages_item_merchant_home_product, parent, false)
        return ProductViewHolder(view)
    }

    fun bindHolder(holder: ProductViewHolder, position: Int) {
    }

    inner class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
