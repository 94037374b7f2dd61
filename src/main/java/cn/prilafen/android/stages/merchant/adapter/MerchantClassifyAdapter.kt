/*
 * Shows a list of merchant category titles in a RecyclerView, with a divider under every row
 * except the last. setItems replaces the backing list and rebinds everything. onCreateViewHolder
 * and onBindViewHolder hand off to createHolder and bindHolder, which inflate the row and fill it
 * from the list. Taps go to an optional ItemClickListener along with the row's current adapter
 * position.
 */
package cn.prilafen.android.stages.merchant.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.prilafen.android.stages.StagesResources
import cn.prilafen.android.stages.adapter.listener.ItemClickListener
import cn.prilafen.android.stages.model.merchant.MerchantCategoryBean

class MerchantClassifyAdapter(private val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = mutableListOf<MerchantCategoryBean>()
    private var listener: ItemClickListener? = null

    /**
     * A null argument empties the list instead of failing. The elements are added to the adapter's
     * own list, so later changes to the caller's list are not picked up.
     */
    fun setItems(list: List<MerchantCategoryBean>?) {
        items.clear()
        items.addAll(list ?: emptyList())
        notifyDataSetChanged()
    }

    fun setListener(listener: ItemClickListener?) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
            = createHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createHolder is the only place this adapter builds holders.
        bindHolder(holder as ClassifyViewHolder, position)
    }

    override fun getItemCount(): Int = items.size

    fun createHolder(parent: ViewGroup, viewType: Int): ClassifyViewHolder {
        val view = LayoutInflater.from(mContext).inflate(StagesResources.Layout.stages_item_merchant_classify, parent, false)
        return ClassifyViewHolder(view)
    }

    fun bindHolder(holder: ClassifyViewHolder, position: Int) {
        val size = items.size
        // An out-of-range position is ignored, and the recycled row keeps whatever it showed last.
        if (position >= 0 && size > position) {
            holder.titleView.text = items[position].title
            // The last item has no divider below it
            holder.dividerView.visibility = if (position == itemCount - 1) View.GONE else View.VISIBLE
            holder.itemView?.setOnClickListener {
                // adapterPosition is read when the tap happens, not when the row is bound, so it
                // stays correct after items move. It can be RecyclerView.NO_POSITION while the row
                // is being removed.
                listener?.onItemClickListener(holder.itemView, holder.adapterPosition)
            }
        }
    }

    inner class ClassifyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! makes a layout without these ids fail when the holder is created rather than
         * later during binding.
         */
        val titleView: TextView = itemView.findViewById(StagesResources.Id.title)!!
        val dividerView: View = itemView.findViewById(StagesResources.Id.bottom_divider)!!
    }
}
