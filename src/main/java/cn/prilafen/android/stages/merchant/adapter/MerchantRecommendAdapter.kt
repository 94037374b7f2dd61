/*
 * Shows a grid of merchant images inside a vlayout DelegateAdapter, and tapping a cell opens that
 * item's link through UrlRouter. The span count, image aspect ratio and top margin come from the
 * constructor, so one class can serve grids of different shapes. setItems swaps the data and
 * rebinds everything. vlayout builds the layout helper from the constructor values, while binding
 * reads whatever list is current.
 */
package cn.prilafen.android.stages.merchant.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.prilafen.android.lib.base.common.util.DensityUtils
import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.stages.StagesResources
import cn.prilafen.android.stages.commonview.imageengine.BFImageView
import cn.prilafen.android.stages.model.merchant.MerchantImgBean
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper

/**
 * mMarginTop is passed to setMarginTop unchanged, so it is in pixels, unlike the bottom margin and
 * gap, which are converted from dp.
 */
class MerchantRecommendAdapter(private val mContext: Context, private val mSpanCount: Int, private val mAspectRatio: Float, private val mMarginTop: Int = 0) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {
    private val mData = mutableListOf<MerchantImgBean>()

    fun setItems(list: List<MerchantImgBean>?) {
        mData.clear()
        // A null list clears the grid.
        mData.addAll(list ?: emptyList())
        notifyDataSetChanged()
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        // With mSpanCount 2 and five items, the grid has three rows, and the last row holds a
        // single cell.
        val layoutHelper = GridLayoutHelper(mSpanCount)
        layoutHelper.setMarginTop(mMarginTop)
        // The 4dp bottom margin and the 3dp gap between rows are the same for every grid, whatever
        // the constructor values.
        layoutHelper.setMarginBottom(DensityUtils.dp2px(mContext, 4f))
        layoutHelper.setVGap(DensityUtils.dp2px(mContext, 3f))
        return layoutHelper
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindHolder(holder as ImageViewHolder, position)
    }

    override fun getItemCount(): Int = mData.size

    fun createHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view = LayoutInflater.from(mContext).inflate(StagesResources.Layout.stages_item_merchant_recommend_grid, parent, false)
        return ImageViewHolder(view)
    }

    fun bindHolder(holder: ImageViewHolder, position: Int) {
        val size = mData.size
        if (position >= 0 && size > position) {
            val item = mData[position]
            holder.imageView.setImageURL(item.imgUrl)

            // The ratio is set on every bind because a recycled view may come from any cell of
            // this grid.
            holder.imageView.setAspectRatio(mAspectRatio)
            holder.itemView?.setOnClickListener {
                // item is captured when the row is bound, so a tap opens that item's link even if
                // the list is replaced before the row is rebound.
                UrlRouter.navigate(mContext, item.linkUrl)
            }
        }
    }

    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: BFImageView = itemView.findViewById(StagesResources.Id.img)!!
    }
}
