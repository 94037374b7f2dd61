/*
 * Shows recharge list search results as a list of titles, and tapping a row opens that item's link
 * through UrlRouter. updateData swaps in a new list and keyword and then redraws every row.
 * onCreateViewHolder and onBindViewHolder only pass the work on to inflateViewHolder and
 * bindViewHolder.
 */
package cn.prilafen.android.stages.virtual.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.stages.StagesResources
import cn.prilafen.android.stages.model.virtual.RechargeListItemBean

class RechargeListSearchAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until updateData is first called; getItemCount counts a null list as zero rows.
     */
    private var items: List<RechargeListItemBean>? = null
    private var keyword: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return inflateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindViewHolder(holder as SearchResultViewHolder, position)
    }

    /**
     * The list is kept by reference, not copied, and nothing is diffed: all visible rows are
     * rebound against the new data.
     */
    fun updateData(hit: String, data: List<RechargeListItemBean>?) {
        items = data
        keyword = hit
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    fun inflateViewHolder(parent: ViewGroup, viewType: Int): SearchResultViewHolder {
        val view = LayoutInflater.from(context).inflate(StagesResources.Layout.stages_item_recharge_search_result,
                parent, false)
        return SearchResultViewHolder(view)
    }

    fun bindViewHolder(holder: SearchResultViewHolder, position: Int) {
        // Skips positions that fall outside the current list, for example position 3 when there
        // are 3 items.
        if (position >= 0 && position < items?.size!!) {
            val item = items?.get(position)
            holder.titleView.text = item?.title
            // The listener is set again on each bind, so a recycled row opens the link of the item
            // it was most recently bound to.
            holder.itemView?.setOnClickListener {
                UrlRouter.open(context, item?.linkUrl)
            }
        }
    }

    inner class SearchResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById<TextView>(StagesResources.Id.title)!!
    }
}
