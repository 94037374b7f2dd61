/*
 * Feeds a letter-grouped list of recharge items into a vlayout DelegateAdapter as a single block.
 * setData replaces the rows and the letter-to-position map. That map alone decides which positions
 * draw as letter headers and which draw as clickable items, so getItemViewType, onBindViewHolder
 * and getPositionForLetter all depend on setData having run. Item rows hide their divider before a
 * header or at the end. A click opens the item's linkUrl through UrlRouter, and search filters the
 * rows currently held.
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
import cn.prilafen.android.stages.util.SpecFormatter
import cn.prilafen.android.stages.virtual.LetterGroups
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper

/**
 * 列表适配器
 */
class RechargeListAdapter(private val mContext: Context, private val mType: Int) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {

    private val mData: ArrayList<RechargeListItemBean> = ArrayList()
    /**
     * Maps a letter to the row position of its header. It stays null until setData runs, and while
     * it is null every row is treated as an item.
     */
    private var letterIndex: Map<String, Int>? = null
    private val letterType = 1
    private var itemType = 0

    override fun onCreateLayoutHelper(): LayoutHelper {
        return buildLayoutHelper()
    }

    fun setData(data: LetterGroups) {
        mData.clear()
        // A null item list leaves the adapter empty, but the map is still replaced and the list
        // still refreshes.
        if (data.getItems() != null) {
            mData.addAll(data.getItems() as Collection<RechargeListItemBean>)
        }
        letterIndex = data.getLetterIndex()
        notifyDataSetChanged()
    }

    fun getPositionForLetter(letter: String): Int {
        // Returns -1 when there is no map or the letter is absent. For example, with {"A"=0,
        // "B"=5}, "B" gives 5 and "C" gives -1.
        return if (letterIndex != null && letterIndex!![letter] != null) letterIndex!![letter]!! else -1
    }

    fun search(hit: String): List<RechargeListItemBean> {
        return SpecFormatter().filter(mData, hit)
    }

    /**
     * Places all rows of this adapter in one SingleLayoutHelper section.
     */
    fun buildLayoutHelper(): SingleLayoutHelper {
        val helper = SingleLayoutHelper()
        helper.setMarginTop(mContext.resources.getDimensionPixelOffset(R.dimen.stages_search_head_height))
        helper.setMarginTop(0)
        return helper
    }

    override fun getItemViewType(position: Int): Int {
        // A position is a header when it appears among the map's values, which is a linear scan on
        // each call. With {"A"=0, "B"=5}, positions 0 and 5 are headers and the rest are items.
        return if (letterIndex?.values?.contains(position) ?: false) {
            letterType
        } else {
            itemType
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (letterType == viewType) {
            val view = LayoutInflater.from(mContext).inflate(R.layout.stages_item_recharge_list_letter, parent, false)
            holder = LetterViewHolder(view)
        } else {
            val view = LayoutInflater.from(mContext).inflate(R.layout.stages_item_recharge_list_item, parent, false)
            holder = ItemViewHolder(view)
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Positions outside the data are left unbound.
        if (position in 0 until mData.size) {
            val itemBean = mData[position]
            // A header row shows the pinyin of the bean held at its own position.
            if (letterType == getItemViewType(position)) {
                (holder as LetterViewHolder).letterText.text = itemBean.pinyin
            }

            if (itemType == getItemViewType(position)) {
                (holder as ItemViewHolder).image.setImageURL(itemBean.imgUrl)
                holder.title.text = itemBean.title
                // The divider is hidden on the last row or before a header. With headers at 0 and
                // 5, row 4 hides it and row 3 shows it.
                if (position == itemCount - 1 || getItemViewType(position + 1) == letterType) {
                    holder.divider.visibility = View.GONE
                } else {
                    holder.divider.visibility = View.VISIBLE
                }
                // onLetterSelected has an empty body, so the click only ends up opening linkUrl.
                holder.itemView.setOnClickListener { v ->
                    onLetterSelected(itemBean.title)
                    UrlRouter.open(mContext, itemBean.linkUrl)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    // 条目点击时调用，目前不做处理
    private fun onLetterSelected(operatorName: String) {

    }

    /**
     * The !! makes construction throw if the inflated layout has no title view.
     */
    inner class LetterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var letterText: TextView = itemView.findViewById<TextView>(R.id.title)!!
    }

    /**
     * The !! makes construction throw if the layout has no img, title or divider view.
     */
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var image: BFImageView = itemView.findViewById<BFImageView>(R.id.img)!!
        var title: TextView = itemView.findViewById<TextView>(R.id.title)!!
        var divider: View = itemView.findViewById(R.id.divider)!!
    }
}
