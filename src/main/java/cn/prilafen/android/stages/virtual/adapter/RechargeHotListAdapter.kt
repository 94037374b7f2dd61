/*
 * Shows hot recharge entries as a four-column vlayout grid, each with an image and a title.
 * setItems replaces the backing list and redraws everything, and each bound row opens its link
 * through UrlRouter when clicked. The layout helper, the view holders and the binding are built by
 * public helper methods that the adapter overrides delegate to.
 */
package cn.prilafen.android.stages.virtual.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.stages.R
import cn.prilafen.android.stages.commonview.imageengine.BFImageView
import cn.prilafen.android.stages.model.virtual.RechargeListItemBean
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper

class RechargeHotListAdapter(private val mContext: Context, private val mType: Int):DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {
    private val items = ArrayList<RechargeListItemBean>()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindHotItem(holder as HotItemViewHolder, position)
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return createGridLayoutHelper()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHotItemViewHolder(parent, viewType)
    }

    /**
     * A null list simply empties the grid.
     */
    fun setItems(list: List<RechargeListItemBean>?) {
        items.clear()
        if (list != null) {
            items.addAll(list)
        }
        notifyDataSetChanged()
    }

    fun createGridLayoutHelper(): GridLayoutHelper {
        //grid 类型的 helper
        val helper = GridLayoutHelper(4)
        helper.setMarginTop(mContext.resources.getDimensionPixelOffset(R.dimen.stages_search_head_height))
        // This overrides the previous call, so the grid ends up with no top margin.
        helper.setMarginTop(0)
        helper.setAutoExpand(true)
        return helper
    }

    fun createHotItemViewHolder(parent: ViewGroup, viewType: Int): HotItemViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.stages_item_recharge_hot_list_item, parent, false)
        return HotItemViewHolder(view)
    }

    fun bindHotItem(holder: HotItemViewHolder, position: Int) {
        // Out-of-range positions bind nothing and leave the holder showing whatever it last
        // displayed.
        if (position < 0 || position >= items.size) return
        val item = items[position]
        holder.imageView?.apply {
            this.setImageURL(item.imgUrl)
            // Fixes the image aspect ratio at 1.5 so all cells keep one shape whatever the image
            // size.
            this.setAspectRatio(1.5f)
        }

        holder.titleView?.apply {
            this.text = item.title
        }
        // The click captures this bind's item and opens its linkUrl through UrlRouter.
        holder.itemView?.setOnClickListener {
            onTitleClicked(item.title)
            UrlRouter.open(mContext, item.linkUrl)
        }
    }

    override fun getItemCount() = items.size

    private fun onTitleClicked(title: String) {
    }

    inner class HotItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The casts make both fields non-null, and construction throws if the layout lacks either
         * view or has a different type.
         */
        val imageView = itemView.findViewById<View>(R.id.img) as BFImageView
        val titleView = itemView.findViewById<View>(R.id.title) as TextView
    }
}
