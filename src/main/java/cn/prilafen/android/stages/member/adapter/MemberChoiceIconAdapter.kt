/*
 * Feeds a vlayout DelegateAdapter section with a four-column grid of icons. The caller fills it
 * through replaceIcons. The RecyclerView then creates holders via createIconHolder and binds them
 * via bindIcon, and a tapped cell opens its bean's linkUrl through UrlRouter. The icon list is the
 * only data state, and the grid helper also paints the section background from a colour resource.
 */
package cn.prilafen.android.stages.member.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.stages.R
import cn.prilafen.android.stages.commonview.imageengine.BFImageView
import cn.prilafen.android.stages.model.member.MemberChoiceIconBean

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper

/**
 * 会员精选图标，一行四个
 */
class MemberChoiceIconAdapter(mContext: Context) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {

    private val context: Context = mContext

    /**
     * Backing list for every count and bind; replaceIcons empties and refills this same instance
     * rather than swapping the reference.
     */
    val iconBeans = ArrayList<MemberChoiceIconBean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createIconHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindIcon(holder as ChoiceIconViewHolder, position)
    }

    override fun getItemCount(): Int {
        return iconBeans.size
    }

    /**
     * A null list is treated as empty, so passing null clears the section; notifyDataSetChanged
     * then rebinds every visible cell.
     */
    fun replaceIcons(list: List<MemberChoiceIconBean>?) {
        iconBeans.clear()
        iconBeans.addAll(list ?: emptyList())
        notifyDataSetChanged()
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        // Four columns, so six icons fill one full row of four and a second row of two.
        val gridLayoutHelper = GridLayoutHelper(4)
        gridLayoutHelper.setBgColor(context.resources.getColor(R.color.stages_black_0D0C0B))
        return gridLayoutHelper
    }

    fun createIconHolder(parent: ViewGroup, viewType: Int): ChoiceIconViewHolder {
        val inflater = LayoutInflater.from(context)
        val dataView = inflater.inflate(R.layout.stages_item_member_choice_icon, parent, false)
        return ChoiceIconViewHolder(dataView)
    }

    fun bindIcon(holder: ChoiceIconViewHolder, position: Int) {
        val count = iconBeans.size
        // Binding is skipped when position lies outside the list, leaving whatever the holder
        // showed before.
        if (position >= 0 && count > position) {
            // Only the first icon gets the larger 12sp title and a visible divider, and every
            // other cell gets 10sp and no divider; both branches set both values because a
            // recycled holder keeps what an earlier bind left.
            if (position == 0) {
                holder.title.textSize = 12F
                holder.divider.visibility = View.VISIBLE
            } else {
                holder.title.textSize = 10F
                holder.divider.visibility = View.GONE
            }
            holder.title.text = iconBeans[position].content
            holder.image.setImageURL(iconBeans[position].imgUrl)
            // The listener reads iconBeans when clicked, not when bound, so it routes to whatever
            // bean then sits at the captured position.
            holder.itemView?.setOnClickListener {
                UrlRouter.open(context, iconBeans[position].linkUrl)
            }
        }
    }

    inner class ChoiceIconViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each !! makes construction throw if the inflated layout lacks that id.
         */
        val image: BFImageView = itemView.findViewById(R.id.biv_member_icon)!!
        val title: TextView = itemView.findViewById(R.id.title)!!
        val divider: View = itemView.findViewById(R.id.divider)!!
    }
}
