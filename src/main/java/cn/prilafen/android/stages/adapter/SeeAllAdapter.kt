/*
 * Adds a single see-all row to a vlayout DelegateAdapter, shown only once a non-empty link URL has
 * been supplied. updateLinkUrl stores the link and refreshes the adapter. A tap on the row
 * notifies the optional ItemClickListener and then opens the link through UrlRouter. The row gets
 * a 12dp bottom margin.
 */
package cn.prilafen.android.stages.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.prilafen.android.lib.base.common.util.DensityUtils
import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.stages.StagesResources
import cn.prilafen.android.stages.adapter.listener.ItemClickListener
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

class SeeAllAdapter(mContext: Context, mOffset: Int) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {

    private val context: Context = mContext
    private val offset = mOffset
    private var linkUrl: String? = null
    private var listener: ItemClickListener? = null

    fun updateLinkUrl(linkUrl: String) {
        this.linkUrl = linkUrl
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: ItemClickListener) {
        this.listener = listener
    }

    /**
     * TextUtils.isEmpty treats null and an empty string alike, so the row appears only after
     * updateLinkUrl has been given text.
     */
    override fun getItemCount(): Int = if (TextUtils.isEmpty(linkUrl)) 0 else 1

    override fun onCreateLayoutHelper(): LayoutHelper {
        return createLayoutHelper()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindHolder(holder as SeeAllHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent, viewType)
    }

    fun createLayoutHelper(): SingleLayoutHelper {
        val layoutHelper = SingleLayoutHelper()
        // Only the bottom margin is non-zero. All four values are converted from dp to pixels
        // first.
        layoutHelper.setMargin(DensityUtils.dp2px(context, 0.0f), DensityUtils.dp2px(context, 0.0f), DensityUtils.dp2px(context, 0.0f), DensityUtils.dp2px(context, 12.0f))
        return layoutHelper
    }

    fun createHolder(parent: ViewGroup, viewType: Int): SeeAllHolder {
        val view = LayoutInflater.from(context).inflate(StagesResources.Layout.stages_item_see_all, parent, false)
        return SeeAllHolder(view)
    }

    fun bindHolder(holder: SeeAllHolder, position: Int) {
        holder.seeAllView.setOnClickListener(View.OnClickListener {
            // The listener runs before navigation. When no listener is set, the tap only opens the
            // link.
            listener?.onItemClickListener(holder.itemView, position)
            // linkUrl is read when the tap happens, so a later updateLinkUrl takes effect even
            // before the row is rebound.
            UrlRouter.open(context, linkUrl)
        })
    }

    inner class SeeAllHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var seeAllView: TextView = itemView.findViewById(StagesResources.Id.see_all)!!

    }
}
